package app.ui.listener;

import app.ui.dialog.GiftDialogFragment;

import com.oblevel.app.ui.data.SysGiftData;

/**
 * Hears the gift sheet: shown, dismissed, and a gift chosen to send (count, total price and the
 * sender's balance as texts; isBagGift for a gift from the user's bag).
 */
public interface GiftDialogListener {
    void onShowDialog();

    void onGiftDisMiss();

    void onGiftSendClicked(GiftDialogFragment dialog, SysGiftData.ItemListBean gift, String giftNum, String totalPrice, String myCoin, boolean isBagGift);
}
