package com.garlavio.p2p.check.giftcard;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

/**
 * GIFT_CARD_LIST reply: the cards in use, used up, expired and not yet activated.
 */
public class GiftCardBean extends BaseRequestBean {

    public DataBean data;

    public static class DataBean {
        public List<GiftCardListBean> giftCardList;
        public List<GiftCardListBean> usedList;
        public List<GiftCardListBean> expiredList;
        public List<GiftCardListBean> inactiveGiftCardList;

        public static class GiftCardListBean {
            public String giftCardId;
            public String cardName;
            public String cardCode;
            public double balance;
            public String expireTime;
            /** 1 while the row shows the card number. */
            public int isOpen;
        }
    }
}
