/*
 * Checks that the news screen lists the test server's two items with date, title and content, and
 * that tapping a row opens a detail screen showing that item's content.
 */
package com.veltemex.turtakonta.nestor;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;

public class NewsTest extends ServerTest {

    @Test
    public void rowsShowTheServersNewsAndATapShowsItsContent() {
        signIn();
        NewsActivity news = open(NewsActivity.class);
        LinearLayout rows = news.findViewById(R.id.lnContainer);
        // Rows are filled after the request returns, so the test polls for both.
        waitFor(() -> rows.getChildCount() == 2);

        View first = rows.getChildAt(0);
        assertEquals("28-11-2026", text(first, R.id.txtDate));
        assertEquals("Nieuw schooljaar", text(first, R.id.txtTitle));
        assertEquals("De tutorlessen beginnen weer op maandag.", text(first, R.id.txtContent));
        // The second row carries the earlier date.
        assertEquals("03-11-2026", text(rows.getChildAt(1), R.id.txtDate));

        first.findViewById(R.id.lnDetail).performClick();
        NewsDetailActivity detail = open(NewsDetailActivity.class, started(news));
        assertEquals("De tutorlessen beginnen weer op maandag.", text(detail, R.id.txtDescription));
    }
}
