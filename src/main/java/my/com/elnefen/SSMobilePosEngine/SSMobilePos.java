/*
 * Static public entry points of the POS engine. Each method forwards its arguments unchanged to
 * the same-named static method of SSMobilePosImpl and returns nothing. Apart from the two setup
 * calls, each takes the current Activity, a request model and a listener.
 */
package my.com.elnefen.SSMobilePosEngine;

import android.app.Activity;

import my.com.elnefen.SSMobilePosEngine.engineListener.SSMobilePosListener;
import my.com.elnefen.SSMobilePosEngine.service.vo.SSPosOrderingConfigVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosItemCategoryModelVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosMerchantModelVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosOrderModelVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosPaymentModelVO;

/**
 * <p/>
 * <h1>SSMobilePos</h1>
 */

public final class SSMobilePos {

    /**
     * The listener must not be null here: the implementation calls onResponseCompleted(null) on it
     * directly, on the caller's thread, once the engine is set up.
     */
    public static final void initializePosEngine(SSPosOrderingConfigVO posOrderingConfigVO, SSMobilePosListener posListener) {

        SSMobilePosImpl.initializePosEngine(posOrderingConfigVO, posListener);
    }

    public static final void performGetItemListByCategory(Activity activity, SSPosItemCategoryModelVO itemCategoryModelVO, SSMobilePosListener posListener) {

        SSMobilePosImpl.performGetItemListByCategory(activity, itemCategoryModelVO, posListener);
    }

    public static final void performGetMerchantDetailByQR(Activity activity, SSPosMerchantModelVO merchantModelVO, SSMobilePosListener posListener) {

        SSMobilePosImpl.performGetMerchantDetailByQR(activity, merchantModelVO, posListener);
    }

    /**
     * Order detail, history, pickup slots, calculation and placing are all served by the order
     * module helper behind SSMobilePosImpl.
     */
    public static final void performGetOrderDetail(Activity activity, SSPosOrderModelVO orderModelVO, SSMobilePosListener posListener) {

        SSMobilePosImpl.performGetOrderDetail(activity, orderModelVO, posListener);
    }

    public static final void performGetOrderHistory(Activity activity, SSPosOrderModelVO orderModelVO, SSMobilePosListener posListener) {

        SSMobilePosImpl.performGetOrderHistory(activity, orderModelVO, posListener);
    }

    public static final void performGetOrderPickupTimeSlots(Activity activity, SSPosOrderModelVO orderModelVO, SSMobilePosListener posListener) {

        SSMobilePosImpl.performGetOrderPickupTimeSlots(activity, orderModelVO, posListener);
    }

    /**
     * Takes only a session key and no listener; the implementation re-initializes the session
     * helper on every call before passing the key on.
     */
    public static final void performInitSession(String sessionKey) {

        SSMobilePosImpl.performInitSession(sessionKey);
    }

    /**
     * Monthly pass status and payment, like order payment and its status check, go to the payment
     * module helper, which receives the Activity and listener as given.
     */
    public static final void performMonthlyPassCheckStatus(Activity activity, SSPosPaymentModelVO paymentModelVO, SSMobilePosListener posListener) {

        SSMobilePosImpl.performMonthlyPassCheckStatus(activity, paymentModelVO, posListener);
    }

    public static final void performMonthlyPassPayment(Activity activity, SSPosPaymentModelVO paymentModelVO, SSMobilePosListener posListener) {

        SSMobilePosImpl.performMonthlyPassPayment(activity, paymentModelVO, posListener);
    }

    public static final void performOrderCalculate(Activity activity, SSPosOrderModelVO orderModelVO, SSMobilePosListener posListener) {

        SSMobilePosImpl.performOrderCalculate(activity, orderModelVO, posListener);
    }

    public static final void performOrderPayment(Activity activity, SSPosPaymentModelVO paymentModelVO, SSMobilePosListener posListener) {

        SSMobilePosImpl.performOrderPayment(activity, paymentModelVO, posListener);
    }

    public static final void performOrderPaymentCheckStatus(Activity activity, SSPosPaymentModelVO paymentModelVO, SSMobilePosListener posListener) {

        SSMobilePosImpl.performOrderPaymentCheckStatus(activity, paymentModelVO, posListener);
    }

    public static final void performOrderPlace(Activity activity, SSPosOrderModelVO orderModelVO, SSMobilePosListener posListener) {

        SSMobilePosImpl.performOrderPlace(activity, orderModelVO, posListener);
    }


}
