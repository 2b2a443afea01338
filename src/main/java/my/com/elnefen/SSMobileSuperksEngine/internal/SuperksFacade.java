/*
 * Exposes the engine's operations as static entry points. Each one hands its arguments to a single
 * Dispatcher, which checks them, writes an info log line and passes them to a per-module helper
 * along with the caller's listener. Most operations take an Activity, a model value object for
 * their module and a listener, and return nothing, so any outcome reaches the caller only through
 * what the helper does with that listener. setConfig and initSession work differently: the first
 * pushes configuration into SuperksEngineManager and answers the listener itself, and the second
 * resets the key handler and stores a session token. A facade object is created lazily under a
 * lock and kept in a volatile static field, but no operation needs it to run.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal;

import android.app.Activity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.JvmStatic;
import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEngineManager;
import my.com.elnefen.SSMobileSuperksEngine.engineListener.SSMobileSuperksListener;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.SSSuperksConfigVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCorporateTagModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponRedemptionModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksHomeModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMembershipModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMonthlyPassModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksPaidMembershipModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksRewardPointsModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksStampModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksTierModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksTransactionHistoryModelVO;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.junit.Assert;

/**
 * Instances hold no state of their own. The class mainly serves as the static holder of the stored
 * facade reference, the shared dispatcher and the forwarding methods that callers use.
 */
public final class SuperksFacade {
    /**
     * Volatile, so a reference written by one thread inside the locked block in
     * Dispatcher.getInstance is seen by threads that read it without taking the lock. It stays
     * null until Dispatcher.getInstance or setInstance stores something.
     */
    @Nullable
    private static volatile SuperksFacade instance;

    /**
     * JUnit's assertTrue throws AssertionError with the given message when its condition is false,
     * so constructing a facade while one is already stored fails. The constructor never stores
     * itself; that is left to setInstance, so two constructions before any store both pass the
     * check.
     */
    public SuperksFacade() {
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    // Holds the engine operations; each one logs and forwards to its module helper.
    public static final class Dispatcher {
        /**
         * Private, so outside code cannot call it directly; the marker constructor below delegates
         * here, and that is the path the static dispatcher field uses.
         */
        private Dispatcher() {
        }

        /**
         * The DefaultConstructorMarker argument is ignored. The static field passes null, and the
         * call only delegates to the private constructor.
         */
        public Dispatcher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Double-checked locking. The outer null test avoids taking the lock once a facade exists.
         * The inner test stops two threads that both saw null from each constructing one, which
         * would make the second constructor's assertion fail. The lock is the SuperksFacade class
         * object, so any other code that synchronizes on that class competes for the same lock.
         */
        @Nullable
        public final SuperksFacade getInstance() {

            if (SuperksFacade.getInstance() == null) {
                synchronized (SuperksFacade.class) {
                    if (SuperksFacade.getInstance() == null) {
                        Dispatcher current = SuperksFacade.dispatcher;
                        // The constructor runs before the assignment, so its assertion still sees
                        // null here. The new object becomes visible to other threads through the
                        // volatile write inside setInstance.
                        SuperksFacade.setInstance(new SuperksFacade());
                    }

                    // Result of the synchronized block, unused.
                    Unit syncResult = Unit.INSTANCE;
                }
            }

            // Reads the volatile field again instead of returning a local, so the result reflects
            // the latest value stored, including one written by another thread through setInstance
            // after creation.
            return SuperksFacade.getInstance();
        }

        /**
         * Every operation below follows the same steps: null checks on each argument, an optional
         * info log, then a hand-off to a module helper. Because the checks come first, a null
         * argument throws from Kotlin's Intrinsics before anything is logged or dispatched, and
         * the exception names the parameter as it is spelled here.
         */
        @JvmStatic
        public final void verifyCorporateTag(@NotNull Activity activityContext, @NotNull SSSuperksCorporateTagModelVO corporateTagModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(corporateTagModelVO, "corporateTagModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            // The label is built even when info logging is off. The text between the markers,
            // performCorporateTagVerify here, differs from this method's name, so log searches
            // have to use the label.
            String message = logPrefix + "===== performCorporateTagVerify =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            // Writes a log line only when the engine manager currently returns a core logger and
            // that logger has info enabled. When either fails, the operation still dispatches,
            // just without a log line.
            if (logger != null && logger.isInfoEnabled()) {
                // The logger is fetched a second time and null-checked again. If the manager's
                // logger becomes null between the two reads, the info call is skipped and does not
                // throw.
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            // Passes the same three arguments to the corporate tag helper's instance. This method
            // returns nothing, so any result has to come back through the listener.
            CorporateTagModuleHelper.Companion.getInstance().verifyCorporateTag(activityContext, corporateTagModelVO, listener);
        }

        /**
         * Follows the same steps as verifyCorporateTag but goes to the coupon helper. Five
         * operations share that helper and the coupon redemption model: redeem, detail,
         * pre-validate, collect and list.
         */
        @JvmStatic
        public final void redeemCoupon(@NotNull Activity activityContext, @NotNull SSSuperksCouponRedemptionModelVO couponRedemptionModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(couponRedemptionModelVO, "couponRedemptionModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String message = logPrefix + "===== performCouponRedeem =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            // The helper instance comes from CouponModuleHelper.companion. The facade does not
            // cache it, so every call looks it up again.
            CouponModuleHelper.companion.getInstance().redeemCoupon(activityContext, couponRedemptionModelVO, listener);
        }

        /**
         * Takes the same coupon redemption model as redeemCoupon. Which of its fields a detail
         * lookup uses is decided by the helper's getCouponDetail.
         */
        @JvmStatic
        public final void getCouponDetail(@NotNull Activity activityContext, @NotNull SSSuperksCouponRedemptionModelVO couponRedemptionModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(couponRedemptionModelVO, "couponRedemptionModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String message = logPrefix + "===== performGetCouponDetail =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            CouponModuleHelper.companion.getInstance().getCouponDetail(activityContext, couponRedemptionModelVO, listener);
        }

        /**
         * Unlike the other operations, it takes no Activity, writes no log and does not null-check
         * the config. A null config is ignored without notice: nothing is initialized and the
         * listener is never called, so the caller gets no completion signal in that case.
         */
        @JvmStatic
        public final void setConfig(@Nullable SSSuperksConfigVO config, @NotNull SSMobileSuperksListener listener) {
            // Only the listener is required. It is checked even when the config is null and
            // nothing else will happen.
            Intrinsics.checkNotNullParameter(listener, "listener");
            if (config != null) {
                // Initialization runs before the listener is notified, so the manager has the
                // config by the time onResponseCompleted fires. If initialize throws, the
                // exception reaches the caller and the listener is not notified.
                SuperksEngineManager.INSTANCE.initialize(config);
                // Completion is reported synchronously on the calling thread, with a null payload.
                listener.onResponseCompleted(null);
            }

        }

        /**
         * Pre-validation goes through the coupon helper, just like redemption. The facade enforces
         * no order between preValidateCoupon and redeemCoupon, so any required order is left to
         * the caller or the helper.
         */
        @JvmStatic
        public final void preValidateCoupon(@NotNull Activity activityContext, @NotNull SSSuperksCouponRedemptionModelVO couponRedemptionModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(couponRedemptionModelVO, "couponRedemptionModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String message = logPrefix + "===== performCouponPreValidate =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            CouponModuleHelper.companion.getInstance().preValidateCoupon(activityContext, couponRedemptionModelVO, listener);
        }

        /**
         * The four monthly pass operations (purchase init, purchase list, history list and detail)
         * all use the instance from MonthlyPassModuleHelper.Companion.obtainInstance() and take an
         * SSSuperksMonthlyPassModelVO.
         */
        @JvmStatic
        public final void initMonthlyPassPurchase(@NotNull Activity activityContext, @NotNull SSSuperksMonthlyPassModelVO monthlyPassModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(monthlyPassModelVO, "monthlyPassModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String message = logPrefix + "===== performGetMonthlyPassPurchaseInit =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            // The helper method is fetchMonthlyPassPurchaseInit, while this method is
            // initMonthlyPassPurchase and the log label is performGetMonthlyPassPurchaseInit.
            // Tracing one call means following all three names.
            MonthlyPassModuleHelper.Companion.obtainInstance().fetchMonthlyPassPurchaseInit(activityContext, monthlyPassModelVO, listener);
        }

        /**
         * Same monthly pass helper and model as initMonthlyPassPurchase. Only the helper method
         * differs: fetchMonthlyPassPurchaseList.
         */
        @JvmStatic
        public final void getMonthlyPassPurchaseList(@NotNull Activity activityContext, @NotNull SSSuperksMonthlyPassModelVO monthlyPassModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(monthlyPassModelVO, "monthlyPassModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String message = logPrefix + "===== performGetMonthlyPassPurchaseList =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            MonthlyPassModuleHelper.Companion.obtainInstance().fetchMonthlyPassPurchaseList(activityContext, monthlyPassModelVO, listener);
        }

        /**
         * The second corporate tag operation. It shares the helper and model type with
         * verifyCorporateTag, and the facade keeps nothing that links a verify call to a later
         * confirm.
         */
        @JvmStatic
        public final void confirmCorporateTag(@NotNull Activity activityContext, @NotNull SSSuperksCorporateTagModelVO corporateTagModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(corporateTagModelVO, "corporateTagModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String message = logPrefix + "===== performCorporateTagConfirm =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            CorporateTagModuleHelper.Companion.getInstance().confirmCorporateTag(activityContext, corporateTagModelVO, listener);
        }

        /**
         * Campaign operations reach their helper through CampaignModuleHelper.accessor. The
         * campaign model is also the input to initCouponPurchase, which uses the same helper.
         */
        @JvmStatic
        public final void getCampaignList(@NotNull Activity activityContext, @NotNull SSSuperksCampaignModelVO campaignModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(campaignModelVO, "campaignModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String message = logPrefix + "===== performGetCampaignList =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            CampaignModuleHelper.accessor.getInstance().getCampaignList(activityContext, campaignModelVO, listener);
        }

        /**
         * Transaction history lookups share TransactionHistoryHelper with
         * getRewardPointsHistoryList, which also takes the transaction history model, not the
         * reward points one.
         */
        @JvmStatic
        public final void getTransactionHistoryList(@NotNull Activity activityContext, @NotNull SSSuperksTransactionHistoryModelVO transactionHistoryModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(transactionHistoryModelVO, "transactionHistoryModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String message = logPrefix + "===== performGetTransactionHistoryList =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            TransactionHistoryHelper.Companion.getInstance().fetchTransactionHistoryList(activityContext, transactionHistoryModelVO, listener);
        }

        /**
         * Logged as performStampCompleteRedeem but sent to the stamp helper's redeemStamp, so one
         * operation has three different names across the facade, the log and the helper.
         */
        @JvmStatic
        public final void completeStampRedeem(@NotNull Activity activityContext, @NotNull SSSuperksStampModelVO stampModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(stampModelVO, "stampModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String message = logPrefix + "===== performStampCompleteRedeem =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            StampModuleHelper.Companion.getInstance().redeemStamp(activityContext, stampModelVO, listener);
        }

        /**
         * Collecting a coupon uses the coupon helper with the coupon redemption model. Nothing
         * here distinguishes it from redeeming apart from the helper method called.
         */
        @JvmStatic
        public final void collectCoupon(@NotNull Activity activityContext, @NotNull SSSuperksCouponRedemptionModelVO couponRedemptionModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(couponRedemptionModelVO, "couponRedemptionModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String message = logPrefix + "===== performCouponCollect =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            CouponModuleHelper.companion.getInstance().collectCoupon(activityContext, couponRedemptionModelVO, listener);
        }

        /**
         * Monthly pass history goes to fetchMonthlyPassHistoryList on the same helper instance
         * source as the other monthly pass operations.
         */
        @JvmStatic
        public final void getMonthlyPassHistoryList(@NotNull Activity activityContext, @NotNull SSSuperksMonthlyPassModelVO monthlyPassModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(monthlyPassModelVO, "monthlyPassModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String message = logPrefix + "===== performGetMonthlyPassHistoryList =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            MonthlyPassModuleHelper.Companion.obtainInstance().fetchMonthlyPassHistoryList(activityContext, monthlyPassModelVO, listener);
        }

        /**
         * Starting a coupon purchase goes to the campaign helper's purchaseCouponInit, not to the
         * coupon helper, and takes the campaign model, not the coupon redemption model.
         */
        @JvmStatic
        public final void initCouponPurchase(@NotNull Activity activityContext, @NotNull SSSuperksCampaignModelVO campaignModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(campaignModelVO, "campaignModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String message = logPrefix + "===== performPurchaseCouponInit =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            CampaignModuleHelper.accessor.getInstance().purchaseCouponInit(activityContext, campaignModelVO, listener);
        }

        /**
         * The model is passed to the home helper's performSync, so this is a sync against the home
         * module.
         */
        @JvmStatic
        public final void syncCrmData(@NotNull Activity activityContext, @NotNull SSSuperksHomeModelVO homeModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(homeModelVO, "homeModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String message = logPrefix + "===== performCrmSyncData =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            // Reached through SuperksHomeHelper.Companion. getMembershipDetail calls a method with
            // the same name, performSync, on MembershipHelper, so the two have to be told apart by
            // their helper.
            SuperksHomeHelper.Companion.getInstance().performSync(activityContext, homeModelVO, listener);
        }

        /**
         * The two paid membership operations, this one and getPaidMembershipPurchaseInit, go
         * through PaidMembershipModuleHelper.Companion.obtainInstance() with the paid membership
         * model.
         */
        @JvmStatic
        public final void getPaidMembershipPurchaseList(@NotNull Activity activityContext, @NotNull SSSuperksPaidMembershipModelVO paidMembershipModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(paidMembershipModelVO, "paidMembershipModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String message = logPrefix + "===== performGetPaidMembershipPurchaseList =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            PaidMembershipModuleHelper.Companion.obtainInstance().fetchPaidMembershipPurchaseList(activityContext, paidMembershipModelVO, listener);
        }

        /**
         * Reward point purchases and lookups share RewardPointsHelper. The facade forwards the
         * reward points model as it is, without reading any of its fields.
         */
        @JvmStatic
        public final void purchaseWithRewardPoints(@NotNull Activity activityContext, @NotNull SSSuperksRewardPointsModelVO rewardPointsModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(rewardPointsModelVO, "rewardPointsModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String message = logPrefix + "===== performPurchaseWithRewardPoints =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            RewardPointsHelper.Companion.getInstance().purchaseWithRewardPoints(activityContext, rewardPointsModelVO, listener);
        }

        /**
         * Single campaign lookup. It uses the same accessor and model type as getCampaignList,
         * differing only in the helper method called.
         */
        @JvmStatic
        public final void getCampaign(@NotNull Activity activityContext, @NotNull SSSuperksCampaignModelVO campaignModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(campaignModelVO, "campaignModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String message = logPrefix + "===== performGetCampaign =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            CampaignModuleHelper.accessor.getInstance().getCampaign(activityContext, campaignModelVO, listener);
        }

        /**
         * Uses the reward points helper with the reward points model. Only
         * getRewardPointsHistoryList among the reward point operations uses a different helper.
         */
        @JvmStatic
        public final void getRewardPointsRedemptionList(@NotNull Activity activityContext, @NotNull SSSuperksRewardPointsModelVO rewardPointsModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(rewardPointsModelVO, "rewardPointsModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String message = logPrefix + "===== performGetRewardPointsRedemptionList =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            RewardPointsHelper.Companion.getInstance().getRewardPointsRedemptionList(activityContext, rewardPointsModelVO, listener);
        }

        /**
         * Stamp collection uses the same StampModuleHelper instance source as stamp redemption,
         * listing and detail.
         */
        @JvmStatic
        public final void collectStamp(@NotNull Activity activityContext, @NotNull SSSuperksStampModelVO stampModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(stampModelVO, "stampModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String message = logPrefix + "===== performStampCollect =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            StampModuleHelper.Companion.getInstance().collectStamp(activityContext, stampModelVO, listener);
        }

        /**
         * Despite its name, this dispatches to MembershipHelper.performSync with the membership
         * model. The facade adds no separate read-only path for membership detail.
         */
        @JvmStatic
        public final void getMembershipDetail(@NotNull Activity activityContext, @NotNull SSSuperksMembershipModelVO membershipModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(membershipModelVO, "membershipModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String message = logPrefix + "===== performGetMembershipDetail =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            MembershipHelper.Companion.getInstance().performSync(activityContext, membershipModelVO, listener);
        }

        /**
         * Stamp listing calls getStampList on the stamp helper with the caller's stamp model,
         * unchanged.
         */
        @JvmStatic
        public final void getStampList(@NotNull Activity activityContext, @NotNull SSSuperksStampModelVO stampModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(stampModelVO, "stampModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String message = logPrefix + "===== performGetStampList =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            StampModuleHelper.Companion.getInstance().getStampList(activityContext, stampModelVO, listener);
        }

        /**
         * Monthly pass detail goes to fetchMonthlyPassDetail on the monthly pass helper.
         */
        @JvmStatic
        public final void getMonthlyPassDetail(@NotNull Activity activityContext, @NotNull SSSuperksMonthlyPassModelVO monthlyPassModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(monthlyPassModelVO, "monthlyPassModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String message = logPrefix + "===== performGetMonthlyPassDetail =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            MonthlyPassModuleHelper.Companion.obtainInstance().fetchMonthlyPassDetail(activityContext, monthlyPassModelVO, listener);
        }

        /**
         * Tier list and tier detail both go to TierModuleHelper.Companion.getInstance() with the
         * tier model.
         */
        @JvmStatic
        public final void getTierList(@NotNull Activity activityContext, @NotNull SSSuperksTierModelVO tierModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(tierModelVO, "tierModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String message = logPrefix + "===== performGetTierList =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            TierModuleHelper.Companion.getInstance().getTierList(activityContext, tierModelVO, listener);
        }

        /**
         * The paid membership helper's fetchPaidMembershipPurchaseInit receives the arguments.
         * This facade method's name uses the get prefix, while its monthly pass counterpart uses
         * init.
         */
        @JvmStatic
        public final void getPaidMembershipPurchaseInit(@NotNull Activity activityContext, @NotNull SSSuperksPaidMembershipModelVO paidMembershipModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(paidMembershipModelVO, "paidMembershipModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String message = logPrefix + "===== performGetPaidMembershipPurchaseInit =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            PaidMembershipModuleHelper.Companion.obtainInstance().fetchPaidMembershipPurchaseInit(activityContext, paidMembershipModelVO, listener);
        }

        /**
         * Transaction history detail uses the same helper as the history list and calls
         * fetchTransactionHistoryDetail.
         */
        @JvmStatic
        public final void getTransactionHistoryDetail(@NotNull Activity activityContext, @NotNull SSSuperksTransactionHistoryModelVO transactionHistoryModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(transactionHistoryModelVO, "transactionHistoryModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String message = logPrefix + "===== performGetTransactionHistoryDetail =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            TransactionHistoryHelper.Companion.getInstance().fetchTransactionHistoryDetail(activityContext, transactionHistoryModelVO, listener);
        }

        /**
         * Reward points detail goes to RewardPointsHelper with the reward points model.
         */
        @JvmStatic
        public final void getRewardPointsDetail(@NotNull Activity activityContext, @NotNull SSSuperksRewardPointsModelVO rewardPointsModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(rewardPointsModelVO, "rewardPointsModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String message = logPrefix + "===== performGetRewardPointsDetail =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            RewardPointsHelper.Companion.getInstance().getRewardPointsDetail(activityContext, rewardPointsModelVO, listener);
        }

        /**
         * Despite the reward points name, this takes the transaction history model and goes to
         * TransactionHistoryHelper.fetchRewardPointsHistoryList.
         */
        @JvmStatic
        public final void getRewardPointsHistoryList(@NotNull Activity activityContext, @NotNull SSSuperksTransactionHistoryModelVO transactionHistoryModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(transactionHistoryModelVO, "transactionHistoryModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String message = logPrefix + "===== performGetRewardPointsHistoryList =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            TransactionHistoryHelper.Companion.getInstance().fetchRewardPointsHistoryList(activityContext, transactionHistoryModelVO, listener);
        }

        /**
         * Stamp detail calls getStampDetail on the stamp helper.
         */
        @JvmStatic
        public final void getStampDetail(@NotNull Activity activityContext, @NotNull SSSuperksStampModelVO stampModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(stampModelVO, "stampModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String message = logPrefix + "===== performGetStampDetail =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            StampModuleHelper.Companion.getInstance().getStampDetail(activityContext, stampModelVO, listener);
        }

        /**
         * Tier detail calls getTierDetail on the tier helper with the caller's tier model.
         */
        @JvmStatic
        public final void getTierDetail(@NotNull Activity activityContext, @NotNull SSSuperksTierModelVO tierModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(tierModelVO, "tierModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String message = logPrefix + "===== performGetTierDetail =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            TierModuleHelper.Companion.getInstance().getTierDetail(activityContext, tierModelVO, listener);
        }

        /**
         * Takes only a token, which may be null and is not checked. There is no listener, so
         * completion simply means this method has returned. It does write the same kind of info
         * log as the module operations.
         */
        @JvmStatic
        public final void initSession(@Nullable String sessionToken) {
            String message = logPrefix + "===== performInitSession =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            // The key handler's instance is cleared first and only then fetched, so the token is
            // stored on whatever instance getInstance returns after the reset. Swapping these two
            // lines would apply the reset after the key had already been set.
            CoreKeyHandler.Companion.clearInstance();
            // A null token is passed straight through to setApplicationKey.
            CoreKeyHandler.Companion.getInstance().setApplicationKey(sessionToken);
        }

        /**
         * Coupon listing is the fifth operation on the coupon helper and follows the same check,
         * log and dispatch steps.
         */
        @JvmStatic
        public final void getCouponList(@NotNull Activity activityContext, @NotNull SSSuperksCouponRedemptionModelVO couponRedemptionModelVO, @NotNull SSMobileSuperksListener listener) {
            Intrinsics.checkNotNullParameter(activityContext, "activityContext");
            Intrinsics.checkNotNullParameter(couponRedemptionModelVO, "couponRedemptionModelVO");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String message = logPrefix + "===== performGetCouponList =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            CouponModuleHelper.companion.getInstance().getCouponList(activityContext, couponRedemptionModelVO, listener);
        }
    }

    /**
     * Prepended to every log label so the facade's lines can be picked out. As a compile-time
     * constant string, it is available to the Dispatcher methods even though it is declared after
     * the nested class.
     */
    @NotNull
    private static final String logPrefix = "SSMobileSuperksImpl :: ";
    /**
     * Created once during class initialization, and every static forwarder calls through it. It
     * does not depend on the lazily created facade, so operations work whether or not getInstance
     * was ever called.
     */
    @NotNull
    public static final Dispatcher dispatcher = new Dispatcher(null);

    /**
     * A plain read of the volatile field that never creates anything. It returns null until
     * something stores a facade; Dispatcher.getInstance is the version that creates one.
     */
    public static final SuperksFacade getInstance() {
        return instance;
    }

    /**
     * Public and unguarded, so it overwrites the stored facade, null included. After a null store,
     * the next Dispatcher.getInstance builds a fresh facade and the constructor's assertion passes
     * again.
     */
    public static final void setInstance(SuperksFacade newInstance) {
        instance = newInstance;
    }

    // Static forwarders to the dispatcher.
    @JvmStatic
    public static final void verifyCorporateTag(@NotNull Activity activity, @NotNull SSSuperksCorporateTagModelVO vo, @NotNull SSMobileSuperksListener listener) {
        // These parameters are named activity and vo, but a null argument is reported under the
        // dispatcher's names, such as activityContext or corporateTagModelVO.
        dispatcher.verifyCorporateTag(activity, vo, listener);
    }

    @JvmStatic
    public static final void redeemCoupon(@NotNull Activity activity, @NotNull SSSuperksCouponRedemptionModelVO vo, @NotNull SSMobileSuperksListener listener) {
        // Forwards unchanged. The dispatcher does the checking, logging and routing to the coupon
        // helper.
        dispatcher.redeemCoupon(activity, vo, listener);
    }

    @JvmStatic
    public static final void getCouponDetail(@NotNull Activity activity, @NotNull SSSuperksCouponRedemptionModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getCouponDetail(activity, vo, listener);
    }

    @JvmStatic
    public static final void preValidateCoupon(@NotNull Activity activity, @NotNull SSSuperksCouponRedemptionModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.preValidateCoupon(activity, vo, listener);
    }

    @JvmStatic
    public static final void initMonthlyPassPurchase(@NotNull Activity activity, @NotNull SSSuperksMonthlyPassModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.initMonthlyPassPurchase(activity, vo, listener);
    }

    @JvmStatic
    public static final void getMonthlyPassPurchaseList(@NotNull Activity activity, @NotNull SSSuperksMonthlyPassModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getMonthlyPassPurchaseList(activity, vo, listener);
    }

    @JvmStatic
    public static final void setConfig(@Nullable SSSuperksConfigVO vo, @NotNull SSMobileSuperksListener listener) {
        // A null config passes through here unchecked, and the dispatcher then ignores it without
        // notifying the listener.
        dispatcher.setConfig(vo, listener);
    }

    @JvmStatic
    public static final void getCampaignList(@NotNull Activity activity, @NotNull SSSuperksCampaignModelVO vo, @NotNull SSMobileSuperksListener listener) {
        // Forwards to the dispatcher, which logs performGetCampaignList and calls the campaign
        // helper.
        dispatcher.getCampaignList(activity, vo, listener);
    }

    @JvmStatic
    public static final void getTransactionHistoryList(@NotNull Activity activity, @NotNull SSSuperksTransactionHistoryModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getTransactionHistoryList(activity, vo, listener);
    }

    @JvmStatic
    public static final void completeStampRedeem(@NotNull Activity activity, @NotNull SSSuperksStampModelVO vo, @NotNull SSMobileSuperksListener listener) {
        // Callers use this name, but the log shows performStampCompleteRedeem and the helper runs
        // redeemStamp.
        dispatcher.completeStampRedeem(activity, vo, listener);
    }

    @JvmStatic
    public static final void confirmCorporateTag(@NotNull Activity activity, @NotNull SSSuperksCorporateTagModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.confirmCorporateTag(activity, vo, listener);
    }

    @JvmStatic
    public static final void getMonthlyPassHistoryList(@NotNull Activity activity, @NotNull SSSuperksMonthlyPassModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getMonthlyPassHistoryList(activity, vo, listener);
    }

    @JvmStatic
    public static final void initCouponPurchase(@NotNull Activity activity, @NotNull SSSuperksCampaignModelVO vo, @NotNull SSMobileSuperksListener listener) {
        // Forwarded with the campaign model, which reaches the campaign helper's
        // purchaseCouponInit.
        dispatcher.initCouponPurchase(activity, vo, listener);
    }

    @JvmStatic
    public static final void collectCoupon(@NotNull Activity activity, @NotNull SSSuperksCouponRedemptionModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.collectCoupon(activity, vo, listener);
    }

    @JvmStatic
    public static final void getPaidMembershipPurchaseList(@NotNull Activity activity, @NotNull SSSuperksPaidMembershipModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getPaidMembershipPurchaseList(activity, vo, listener);
    }

    @JvmStatic
    public static final void purchaseWithRewardPoints(@NotNull Activity activity, @NotNull SSSuperksRewardPointsModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.purchaseWithRewardPoints(activity, vo, listener);
    }

    @JvmStatic
    public static final void syncCrmData(@NotNull Activity activity, @NotNull SSSuperksHomeModelVO vo, @NotNull SSMobileSuperksListener listener) {
        // Forwarded to syncCrmData, which calls performSync on the home helper.
        dispatcher.syncCrmData(activity, vo, listener);
    }

    @JvmStatic
    public static final void getRewardPointsRedemptionList(@NotNull Activity activity, @NotNull SSSuperksRewardPointsModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getRewardPointsRedemptionList(activity, vo, listener);
    }

    @JvmStatic
    public static final void collectStamp(@NotNull Activity activity, @NotNull SSSuperksStampModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.collectStamp(activity, vo, listener);
    }

    @JvmStatic
    public static final void getCampaign(@NotNull Activity activity, @NotNull SSSuperksCampaignModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getCampaign(activity, vo, listener);
    }

    @JvmStatic
    public static final void getStampList(@NotNull Activity activity, @NotNull SSSuperksStampModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getStampList(activity, vo, listener);
    }

    @JvmStatic
    public static final void getMembershipDetail(@NotNull Activity activity, @NotNull SSSuperksMembershipModelVO vo, @NotNull SSMobileSuperksListener listener) {
        // Reaches MembershipHelper.performSync through the dispatcher, as described there.
        dispatcher.getMembershipDetail(activity, vo, listener);
    }

    @JvmStatic
    public static final void getTierList(@NotNull Activity activity, @NotNull SSSuperksTierModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getTierList(activity, vo, listener);
    }

    @JvmStatic
    public static final void getMonthlyPassDetail(@NotNull Activity activity, @NotNull SSSuperksMonthlyPassModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getMonthlyPassDetail(activity, vo, listener);
    }

    @JvmStatic
    public static final void getTransactionHistoryDetail(@NotNull Activity activity, @NotNull SSSuperksTransactionHistoryModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getTransactionHistoryDetail(activity, vo, listener);
    }

    @JvmStatic
    public static final void getPaidMembershipPurchaseInit(@NotNull Activity activity, @NotNull SSSuperksPaidMembershipModelVO vo, @NotNull SSMobileSuperksListener listener) {
        // Forwarded to the paid membership purchase init path.
        dispatcher.getPaidMembershipPurchaseInit(activity, vo, listener);
    }

    @JvmStatic
    public static final void getRewardPointsDetail(@NotNull Activity activity, @NotNull SSSuperksRewardPointsModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getRewardPointsDetail(activity, vo, listener);
    }

    @JvmStatic
    public static final void getRewardPointsHistoryList(@NotNull Activity activity, @NotNull SSSuperksTransactionHistoryModelVO vo, @NotNull SSMobileSuperksListener listener) {
        // Takes the transaction history model, matching the dispatcher method that routes to
        // TransactionHistoryHelper.
        dispatcher.getRewardPointsHistoryList(activity, vo, listener);
    }

    @JvmStatic
    public static final void getStampDetail(@NotNull Activity activity, @NotNull SSSuperksStampModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getStampDetail(activity, vo, listener);
    }

    @JvmStatic
    public static final void getTierDetail(@NotNull Activity activity, @NotNull SSSuperksTierModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getTierDetail(activity, vo, listener);
    }

    @JvmStatic
    public static final void initSession(@Nullable String sessionToken) {
        // No Activity or listener is involved. The token reaches the key handler only after its
        // instance has been cleared.
        dispatcher.initSession(sessionToken);
    }

    @JvmStatic
    public static final void getCouponList(@NotNull Activity activity, @NotNull SSSuperksCouponRedemptionModelVO vo, @NotNull SSMobileSuperksListener listener) {
        // Like every forwarder, it adds nothing of its own, so any change to checking or logging
        // for coupon listing belongs in Dispatcher.getCouponList.
        dispatcher.getCouponList(activity, vo, listener);
    }
}
