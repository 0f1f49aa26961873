/*
 * Callbacks the login presenter drives: a context, the logged-in user, a push alias and the
 * terminal check result.
 */
package com.garlavio.picking.personal;

import android.content.Context;

import com.garlavio.p2p.base.BaseView;
import com.garlavio.p2p.entity.User;
import com.garlavio.picking.data.picking.result.CheckTerminalResult;

public interface JHLoginView extends BaseView {
    Context context();

    void loginResult(User user);

    void setAlias(String alias);

    void setCheckTerminalResult(CheckTerminalResult result);


}
