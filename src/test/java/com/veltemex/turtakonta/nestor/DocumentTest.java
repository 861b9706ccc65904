/*
 * Checks the documents screen and its viewer: categories list their titles, a tapped title
 * downloads its file into a one-page pager headed by the file name, and a file the server lacks
 * ends in a Network Error toast with the viewer left empty.
 */
package com.veltemex.turtakonta.nestor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;

public class DocumentTest extends ServerTest {

    @Test
    public void aTappedDocumentIsDownloadedAndShownInThePager() {
        signIn();
        DocumentActivity documents = open(DocumentActivity.class);
        LinearLayout categories = documents.findViewById(R.id.lnContainer);
        waitFor(() -> categories.getChildCount() == 2);

        View manuals = categories.getChildAt(0);
        assertEquals("Handleidingen", text(manuals, R.id.txtTitle));
        assertEquals("Formulieren", text(categories.getChildAt(1), R.id.txtTitle));
        LinearLayout titles = manuals.findViewById(R.id.lnContainer);
        assertEquals("Handleiding voor tutoren", text(titles.getChildAt(0), R.id.txtDocumentTitle));

        titles.getChildAt(0).findViewById(R.id.lnItem).performClick();
        DocumentDetailActivity detail = open(DocumentDetailActivity.class, started(documents));
        LinearLayout root = detail.findViewById(R.id.remote_pdf_root);
        // The pager is added only after the download finishes, so the root stays empty until then.
        waitFor(() -> root.getChildCount() == 1);

        ViewPager pager = (ViewPager) root.getChildAt(0);
        assertEquals(1, pager.getAdapter().getCount());
        // Checks only the start of the page text, the file name and an opening bracket; what
        // follows is not checked.
        assertTrue(((TextView) pager.getChildAt(0)).getText().toString().startsWith("guide.pdf ("));
    }

    @Test
    public void aDocumentTheServerLacksIsANetworkError() {
        // No sign-in is needed here: the viewer takes its file address straight from the
        // document_file extra.
        Intent intent = new Intent().putExtra("document_file", server.url() + "files/missing.pdf");
        DocumentDetailActivity detail = open(DocumentDetailActivity.class, intent);
        waitForToast("Network Error");
        assertEquals(0, ((LinearLayout) detail.findViewById(R.id.remote_pdf_root)).getChildCount());
    }
}
