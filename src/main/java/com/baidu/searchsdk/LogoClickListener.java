/*
 * Handles clicks on logo buttons styled by LogoButtonHelper, starting MainActivity through an
 * explicit intent built from the helper's context.
 */
package com.baidu.searchsdk;

import android.content.Intent;
import android.view.View;

final class LogoClickListener implements View.OnClickListener {

    final LogoButtonHelper helper;

    LogoClickListener(LogoButtonHelper argHelper) {
        helper = argHelper;
    }

    @Override
    public final void onClick(View view) {
        final Intent intent = new Intent(helper.context, MainActivity.class);
        helper.context.startActivity(intent);
    }

}
