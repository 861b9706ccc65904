/*
 * Shows a remote PDF whose location arrives as the "document_file" extra. RemotePDFViewPager is
 * built with this activity as its DownloadFile.Listener, and it reports back through
 * onProgressUpdate, onSuccess and onFailure. On success a PDFPagerAdapter is set on the pager, and
 * the pager replaces the contents of remote_pdf_root.
 */
package com.veltemex.turtakonta.nestor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class DocumentDetailActivity extends Activity implements DownloadFile.Listener {

    RemotePDFViewPager remotePDFViewPager;
    PDFPagerAdapter adapter;
    ProgressDialog mProgDlg;

    LinearLayout remote_pdf_root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_detail);

        mProgDlg = new ProgressDialog(this);
        mProgDlg.setMessage("Loading!");
        mProgDlg.setCancelable(false);

        findViewById(R.id.RnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        String document_file = getIntent().getStringExtra("document_file");

        remote_pdf_root = findViewById(R.id.remote_pdf_root);

        // The pager is not added to any layout here; updateLayout attaches it only after a
        // successful download.
        remotePDFViewPager =
                new RemotePDFViewPager(this, document_file, this);
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        mProgDlg.dismiss();
        // The adapter gets the file name taken from the URL, not destinationPath.
        adapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url));
        remotePDFViewPager.setAdapter(adapter);
        updateLayout();
    }

    public void updateLayout() {
        remote_pdf_root.removeAllViewsInLayout();

        remote_pdf_root.addView(remotePDFViewPager,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onFailure(Exception e) {
        mProgDlg.dismiss();
        Toast.makeText(this, "Network Error", Toast.LENGTH_SHORT).show();

        e.printStackTrace();
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        // Called repeatedly while downloading; show on a dialog already showing keeps it up, and
        // onSuccess and onFailure both dismiss it.
        mProgDlg.show();
    }
}
