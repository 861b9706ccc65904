package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

/**
 * Stand-in for the PDF viewer library's adapter: pages a PDF that RemotePDFViewPager downloaded
 * into the app's cache. Drawing PDF pages is a renderer's work, so its one page is a plain view
 * naming the file it holds and its size.
 */
public class PDFPagerAdapter extends PagerAdapter {

    private final Context context;
    private final File file;

    public PDFPagerAdapter(Context context, String fileName) {
        this.context = context;
        this.file = new File(context.getCacheDir(), fileName);
    }

    @Override
    public int getCount() {
        // Always one page, unlike the library, which counts the PDF's pages.
        return 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(context);
        page.setText(file.getName() + " (" + file.length() + " bytes)");
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
