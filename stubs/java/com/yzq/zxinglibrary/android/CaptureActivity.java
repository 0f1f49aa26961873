// Stand-in for the yzq zxing scanner library's camera screen (outside code, not served by any
// registry). The camera is a device, so this screen decodes nothing: the code is typed into a text
// field (or comes with the launching intent) and goes back as the result, as the scanner does.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Answers RESULT_OK with the code in the string extra "codedContent" (the key the scan pages
 * read). When the launching intent already carries a non-empty "codedContent", it answers with it
 * at once and finishes; otherwise it shows a text field and a confirm button (empty input is
 * ignored). Back answers RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {

    /** Result extra holding the code; a launching intent may carry it too. */
    public static final String EXTRA_CODED_CONTENT = "codedContent";
    /** View tags of the text field and the confirm button (for findViewWithTag). */
    public static final String TAG_INPUT = "capture_input";
    public static final String TAG_CONFIRM = "capture_confirm";

    private EditText mInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String given = getIntent().getStringExtra(EXTRA_CODED_CONTENT);
        if (!TextUtils.isEmpty(given)) {
            finishWith(given);
            return;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        TextView hint = new TextView(this);
        hint.setText("输入条码");
        root.addView(hint);

        mInput = new EditText(this);
        mInput.setSingleLine(true);
        mInput.setTag(TAG_INPUT);
        root.addView(mInput, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setTag(TAG_CONFIRM);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = mInput.getText().toString().trim();
                if (!code.isEmpty()) {
                    finishWith(code);
                }
            }
        });
        root.addView(confirm);

        setContentView(root);
    }

    private void finishWith(String code) {
        Intent data = new Intent();
        data.putExtra(EXTRA_CODED_CONTENT, code);
        setResult(RESULT_OK, data);
        finish();
    }
}
