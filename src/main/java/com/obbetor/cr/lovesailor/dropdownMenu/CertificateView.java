/*
 * Fills the shared choice panel with certificate levels; its tab reads 证书 until a row is chosen.
 */
package com.obbetor.cr.lovesailor.dropdownMenu;

import android.content.Context;

/**
 * 证书 panel: certificate levels (certLevel).
 */
public class CertificateView extends DropChoiceView {

    public CertificateView(Context context) {
        super(context, new String[]{"默认", "无限航区", "沿海一等", "沿海二等", "沿海三等", "内河航区"}, "证书");
    }
}
