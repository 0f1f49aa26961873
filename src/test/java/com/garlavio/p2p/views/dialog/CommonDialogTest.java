/*
 * Drives a CommonDialog built from an anonymous DialogTemplate that supplies a title and three
 * radio labels. It checks that the dialog shows one radio button per label, that the template
 * reports the checked index, and that the right button's listener can read that index and dismiss
 * the dialog.
 */
package com.garlavio.p2p.views.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.RadioGroup;

import com.garlavio.p2p.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    @Test
    public void radioListGivesTheCheckedPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener write its result back, and -1 shows that
        // the listener never ran.
        final int[] confirmed = {-1};
        final DialogTemplate template = new DialogTemplate(activity) {
            @Override
            public String getTitleText() {
                return "选择配送方式";
            }

            @Override
            public String[] getRbTexts() {
                return new String[]{"自配送", "第三方配送", "到店自提"};
            }
        };
        template.setOnBtnRightClickListener(new DialogTemplate.OnBtnRightClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                confirmed[0] = template.getCheckedPosition();
                dialog.dismiss();
            }
        });
        CommonDialog dialog = CommonDialog.newInstance(activity, template);
        dialog.show();
        RadioGroup group = dialog.findViewById(R.id.view_rg);
        assertEquals(3, group.getChildCount());
        // Before any click, the first of the three buttons counts as checked, at index 0.
        assertEquals(0, template.getCheckedPosition());
        // Clicking the third child selects index 2, which the listener copies when tv_right is
        // clicked.
        group.getChildAt(2).performClick();
        dialog.findViewById(R.id.tv_right).performClick();
        assertEquals(2, confirmed[0]);
        assertFalse(dialog.isShowing());
    }
}
