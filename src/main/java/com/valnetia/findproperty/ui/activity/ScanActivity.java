package com.valnetia.findproperty.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.StatusBarUtils;

import qrscan.QrCodeScanner;

/**
 * 扫一扫
 * <p>
 * Reads a QR code with the camera scanner while the screen is in front. A scanned link opens the
 * app's own page for it when there is one (project and estate pages), any other web link opens
 * in WebActivity, and the screen closes; a text that is no link is shown with copy and scan-again
 * buttons.
 */
public class ScanActivity extends BaseActivity {
    @BindView(R.id.top_bar) LinearLayout top_bar;
    @BindView(R.id.scan_preview) FrameLayout scan_preview;
    @BindView(R.id.scan_back) TextView scan_back;
    @BindView(R.id.scan_result_ly) LinearLayout scan_result_ly;
    @BindView(R.id.scan_result) TextView scan_result;
    @BindView(R.id.scan_copy) TextView scan_copy;
    @BindView(R.id.scan_again) TextView scan_again;

    private final QrCodeScanner scanner = QrCodeScanner.getInstance();
    /**
     * True while a result is on screen (or the screen is closing), so onResume does not start
     * another scan over it.
     */
    private boolean resultShown;

    @Override
    protected int getContentViewId() {
        return R.layout.act_scan;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initToolbar() {
        showToolbar(false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        top_bar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        scan_back.setOnClickListener(v -> finish());
        scan_copy.setOnClickListener(v -> copyResult());
        scan_again.setOnClickListener(v -> scanAgain());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!resultShown) {
            scanner.start(this::onScanned);
        }
    }

    @Override
    protected void onPause() {
        scanner.stop();
        super.onPause();
    }

    /**
     * Handles one scanned text: an app page or a web link is opened and the screen closes; any
     * other text is shown. An empty text keeps the scan going.
     */
    private void onScanned(String text) {
        if (isFinishing()) {
            return;
        }
        String result = text == null ? "" : text.trim();
        if (result.isEmpty()) {
            toast("未识别到二维码内容");
            if (!resultShown) {
                scanner.start(this::onScanned);
            }
            return;
        }
        scanner.stop();
        resultShown = true;
        if (CommonUtils.tryOpenUrl(this, withScheme(result), false)) {
            finish();
        } else if (CommonUtils.isValidUrl(result)) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("target_url", withScheme(result));
            intent.putExtra("TITLE_HIDDEN_KEY", false);
            startActivity(intent);
            finish();
        } else {
            scan_result.setText(result);
            scan_result_ly.setVisibility(View.VISIBLE);
            scan_preview.setVisibility(View.GONE);
        }
    }

    /**
     * A web link without a scheme ("www.example.com/a") gets "http://"; other texts are kept.
     */
    private static String withScheme(String link) {
        if (TextUtils.isEmpty(Uri.parse(link).getScheme()) && CommonUtils.isValidUrl(link)) {
            return "http://" + link;
        }
        return link;
    }

    private void copyResult() {
        CommonUtils.copyToClipboard(this, scan_result.getText().toString());
        toast("已复制到剪贴板");
    }

    private void scanAgain() {
        resultShown = false;
        scan_result.setText("");
        scan_result_ly.setVisibility(View.GONE);
        scan_preview.setVisibility(View.VISIBLE);
        scanner.start(this::onScanned);
    }
}
