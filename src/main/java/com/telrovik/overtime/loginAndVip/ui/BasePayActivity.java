package com.telrovik.overtime.loginAndVip.ui;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CompoundButton;

import com.rxjava.rxlife.RxLife;
import com.telrovik.overtime.base.BaseActivity;
import com.telrovik.overtime.loginAndVip.model.CouponModel;
import com.telrovik.overtime.loginAndVip.model.VipGoodsModel;
import com.telrovik.overtime.manager.UserManager;
import com.telrovik.overtime.util.SpHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * The base of the VIP purchase screens: loads the goods (startPageLoad(10002) when they are in),
 * keeps the chosen goods and the coupon state, and places an order. Orders are only ever answered
 * unpaid here, which leads to the "not paid" tip.
 */
public abstract class BasePayActivity extends BaseActivity {
    public static final int PAGE_GOODS_LOADED = 10002;
    public static final int PAY_NOT_PAID = 10003;

    public enum PageTypeEnum {
        PAGE_TYPE_VIP(1), PAGE_TYPE_DIALOG_VIP(2), PAGE_TYPE_DIALOG_RETENTION_VIP(3);

        private final int type;

        PageTypeEnum(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** api/vip/queryVipPrice's answer. */
    static class GoodsAnswer {
        int code;
        List<VipGoodsModel> obj;
    }

    /** api/vip/createOrder's and api/vip/queryOrder's answer. */
    static class OrderAnswer {
        int code;
        String msg;
        Order obj;

        static class Order {
            String orderNo;
            int payStatus;
        }
    }

    protected List<VipGoodsModel> vipGoodsList = new ArrayList<>();
    private VipGoodsModel selectedGoods;
    private boolean couponApplied;
    private final SpHelper spUtils = new SpHelper("vip");

    protected abstract int getPageType();

    /** The view the tips are shown over. */
    protected abstract View getPayContainerView();

    /** Data arrived: 10001 the sale's config, 10002 the goods. */
    protected abstract void startPageLoad(int type);

    @Override
    protected void init() {
        initViews();
        setupViews();
        // The retention offer shows only the goods it was given.
        if (getPageType() != PageTypeEnum.PAGE_TYPE_DIALOG_RETENTION_VIP.getType()) {
            queryVipPrice(true);
        }
    }

    protected void setupViews() {
    }

    public VipGoodsModel getSelectedGoods() {
        return selectedGoods;
    }

    public void setSelectedGoods(VipGoodsModel goods) {
        selectedGoods = goods;
    }

    /** The price of the chosen goods, null while none is chosen. */
    protected String getMatchedProductPrice() {
        return selectedGoods == null ? null : selectedGoods.getProductPrice();
    }

    // The names the other version's screens use.
    protected String getCurrentPrice() {
        return getMatchedProductPrice();
    }

    protected List<VipGoodsModel> getVipGoodsList() {
        return vipGoodsList;
    }

    protected List<VipGoodsModel> getGoodsList() {
        return vipGoodsList;
    }

    protected CharSequence formatPrice(String price) {
        return buildPriceSpannable(price);
    }

    protected boolean isCouponActive() {
        return isCouponApplied();
    }

    /** Starts on WeChat unless a pay type is already chosen. */
    protected void initPayTypeButtons(CompoundButton wechat, CompoundButton alipay) {
        if (!alipay.isChecked()) {
            wechat.setChecked(true);
        }
    }

    /** Pays the goods' own price. */
    protected void startPay(boolean isWechat, VipGoodsModel goods) {
        startPay(goods == null ? "" : goods.getProductPrice(), isWechat, goods);
    }

    protected SpHelper getSpUtils() {
        return spUtils;
    }

    protected boolean isCouponApplied() {
        return couponApplied;
    }

    protected void setCouponApplied(boolean applied) {
        couponApplied = applied;
    }

    /** The goods or the chosen goods changed. */
    protected void onVipGoodsReady() {
    }

    /** The chosen goods' coupon ran out. */
    protected void onTrialExpired() {
    }

    protected CouponModel getAvailableCoupon() {
        return null;
    }

    protected CouponModel getCurrentCoupon() {
        return null;
    }

    /** Loads the goods; the first marked isSelect (else the first) is chosen unless one already is. */
    protected void queryVipPrice(boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        RxHttp.postForm("api/vip/queryVipPrice").add("appid", "YOUR_APP_ID")
                .add("userId", UserManager.getInstance().getUserId())
                .asClass(GoodsAnswer.class).to(RxLife.to(this)).subscribe(answer -> {
                    dismissLoadingDialog();
                    if (answer.code != 200 || answer.obj == null || answer.obj.isEmpty()) {
                        onPayQueryFailed(PAGE_GOODS_LOADED);
                        return;
                    }
                    vipGoodsList = answer.obj;
                    if (selectedGoods == null) {
                        selectedGoods = vipGoodsList.get(0);
                        for (VipGoodsModel goods : vipGoodsList) {
                            if (goods.isSelect() == 1) {
                                selectedGoods = goods;
                            }
                        }
                    }
                    startPageLoad(PAGE_GOODS_LOADED);
                    onVipGoodsReady();
                }, error -> {
                    dismissLoadingDialog();
                    onPayQueryFailed(PAGE_GOODS_LOADED);
                });
    }

    /**
     * Time left of a period of total ms that began at start: mode 1 starts the period over when it
     * ends (the sale), mode 2 runs it once (a coupon).
     */
    protected long computeRemainderTime(long total, int mode, long start) {
        long passed = Math.max(0, System.currentTimeMillis() - start);
        if (total <= 0) {
            return 0;
        }
        return mode == 1 ? total - passed % total : Math.max(0, total - passed);
    }

    /** The sale's time left, counted from when it was first seen. */
    protected long computeRemainderTime(long total, int mode) {
        return computeRemainderTime(total, mode, spUtils.getLong("key_activity_start_time", System.currentTimeMillis()));
    }

    /** "¥" small, then the price. */
    protected CharSequence buildPriceSpannable(String price) {
        SpannableString text = new SpannableString("¥" + price);
        text.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** The price less the available coupon, not below 0. */
    protected String calculateCouponPrice(String price) {
        CouponModel coupon = getAvailableCoupon();
        if (coupon == null || !couponApplied || price.isEmpty()) {
            return price;
        }
        BigDecimal left = new BigDecimal(price).subtract(new BigDecimal(coupon.getPrice()));
        return left.max(BigDecimal.ZERO).stripTrailingZeros().toPlainString();
    }

    /** None of the goods renews itself. */
    protected boolean isSpecialVipProduct() {
        return false;
    }

    /** Places the order, then asks for its pay state. */
    protected void startPay(String price, boolean isWechat, VipGoodsModel goods) {
        showLoadingMessage("正在支付");
        RxHttp.postForm("api/vip/createOrder").add("userId", UserManager.getInstance().getUserId())
                .add("productKey", goods == null ? "" : goods.getProductKey()).add("price", price)
                .add("payType", isWechat ? "wxpay" : "alipay")
                .asClass(OrderAnswer.class).to(RxLife.to(this)).subscribe(answer -> {
                    if (answer.code != 200) {
                        dismissLoadingDialog();
                        showError(answer.msg);
                        return;
                    }
                    queryOrder(answer.obj.orderNo);
                }, error -> {
                    dismissLoadingDialog();
                    showError("下单失败，请重试");
                });
    }

    private void queryOrder(String orderNo) {
        RxHttp.postForm("api/vip/queryOrder").add("orderNo", orderNo).asClass(OrderAnswer.class).to(RxLife.to(this))
                .subscribe(answer -> onPayAnswer(answer.code == 200 && answer.obj.payStatus == 1),
                        error -> onPayAnswer(false));
    }

    private void onPayAnswer(boolean paid) {
        dismissLoadingDialog();
        if (paid) {
            UserManager.getInstance().refreshUser();
            finish();
        } else {
            showError("支付未完成");
            onPayFailedCallback(PAY_NOT_PAID);
        }
    }

    protected void showWarning(String message) {
        showInfoTip(getPayContainerView(), message);
    }

    protected void showError(String message) {
        showFailTip(getPayContainerView(), message);
    }

    /** A load failed (10001 the sale, 10002 the goods). */
    protected void onPayQueryFailed(int type) {
        onPayFailedCallback(type);
    }

    protected void onPayFailedCallback(int type) {
    }

    // The leave hook (back key), under the four names the screens override.
    protected void onPayClick() {
        onCloseRequested();
    }

    protected void onCloseRequested() {
        handleExit();
    }

    protected void handleExit() {
        onClose();
    }

    protected void onClose() {
        finish();
    }

    @Override
    public void onBackPressed() {
        onPayClick();
    }
}
