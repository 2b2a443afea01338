package my.com.elnefen.SSMobileSuperksEngine.internal;

import android.app.Activity;

import my.com.elnefen.SSMobilePoshMiniCore.internal.bw;
import my.com.elnefen.SSMobilePoshMiniCore.internal.dv0;
import my.com.elnefen.SSMobilePoshMiniCore.internal.od3;
import my.com.elnefen.SSMobilePoshMiniCore.internal.uw0;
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
 * Process-wide facade for the engine. Callers use the static forwarders below, which all go
 * through the single `dispatcher`. The instance itself holds no state.
 */
public final class SuperksFacade {
    @Nullable
    private static SuperksFacade instance;

    /**
     * Constructing a second facade while `instance` is set fails the assertion with an
     * AssertionError. Build it only through Dispatcher.getInstance, or clear `instance` with
     * setInstance(null) first.
     */
    public SuperksFacade() {
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    // Holds the engine operations; each one logs and forwards to its module helper.
    public static final class Dispatcher {
        /**
         * The public constructor below ignores its argument and delegates here, so both
         * constructors leave the dispatcher in the same state.
         */
        private Dispatcher() {
        }

        public Dispatcher(bw marker) {
            this();
        }

        /**
         * Lazily creates the facade once and returns it. The outer check avoids taking the class
         * lock once an instance exists. The inner check makes sure two threads racing past the
         * outer check still construct only one facade, which matters because a second construction
         * would trip the constructor's assertion.
         */
        @Nullable
        public final SuperksFacade getInstance() {

            if (SuperksFacade.getInstance() == null) {
                synchronized (SuperksFacade.class) {
                    if (SuperksFacade.getInstance() == null) {
                        Dispatcher current = SuperksFacade.dispatcher;
                        // The constructor's assertion runs before this assignment, so `instance`
                        // is still null when it is checked.
                        SuperksFacade.setInstance(new SuperksFacade());
                    }

                    // Result of the synchronized block, unused.
                    od3 syncResult = od3.a;
                }
            }

            // Re-read after the lock so a caller that lost the race returns the facade the winning
            // thread stored.
            return SuperksFacade.getInstance();
        }

        @uw0
        public final void verifyCorporateTag(@NotNull Activity activityContext, @NotNull SSSuperksCorporateTagModelVO corporateTagModelVO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(corporateTagModelVO, "corporateTagModelVO");
            dv0.p(listener, "listener");
            // The logger is looked up again before use and logging is skipped when it is null, so
            // these calls still forward when no core logger is configured. The same pattern
            // repeats in every operation below.
            String message = logPrefix + "===== performCorporateTagVerify =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            CorporateTagModuleHelper.Companion.getInstance().verifyCorporateTag(activityContext, corporateTagModelVO, listener);
        }

        @uw0
        public final void redeemCoupon(@NotNull Activity activityContext, @NotNull SSSuperksCouponRedemptionModelVO couponRedemptionModelVO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(couponRedemptionModelVO, "couponRedemptionModelVO");
            dv0.p(listener, "listener");
            String message = logPrefix + "===== performCouponRedeem =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            CouponModuleHelper.Companion.getInstance().redeemCoupon(activityContext, couponRedemptionModelVO, listener);
        }

        @uw0
        public final void getCouponDetail(@NotNull Activity activityContext, @NotNull SSSuperksCouponRedemptionModelVO couponRedemptionModelVO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(couponRedemptionModelVO, "couponRedemptionModelVO");
            dv0.p(listener, "listener");
            String message = logPrefix + "===== performGetCouponDetail =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            CouponModuleHelper.Companion.getInstance().getCouponDetail(activityContext, couponRedemptionModelVO, listener);
        }

        /**
         * A null config is silently ignored and the listener is never called, so a caller waiting
         * on the callback will not hear back.
         */
        @uw0
        public final void setConfig(@Nullable SSSuperksConfigVO config, @NotNull SSMobileSuperksListener listener) {
            dv0.p(listener, "listener");
            if (config != null) {
                // The engine is initialized before the listener fires, so code in the callback
                // already sees the new config.
                SuperksEngineManager.INSTANCE.initialize(config);
                // Success is signalled with a null payload; there is no response object for this
                // call.
                listener.onResponseCompleted(null);
            }

        }

        @uw0
        public final void preValidateCoupon(@NotNull Activity activityContext, @NotNull SSSuperksCouponRedemptionModelVO couponRedemptionModelVO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(couponRedemptionModelVO, "couponRedemptionModelVO");
            dv0.p(listener, "listener");
            String message = logPrefix + "===== performCouponPreValidate =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            CouponModuleHelper.Companion.getInstance().preValidateCoupon(activityContext, couponRedemptionModelVO, listener);
        }

        @uw0
        public final void initMonthlyPassPurchase(@NotNull Activity activityContext, @NotNull SSSuperksMonthlyPassModelVO monthlyPassModelVO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(monthlyPassModelVO, "monthlyPassModelVO");
            dv0.p(listener, "listener");
            String message = logPrefix + "===== performGetMonthlyPassPurchaseInit =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            MonthlyPassModuleHelper.Companion.getInstance().fetchMonthlyPassPurchaseInit(activityContext, monthlyPassModelVO, listener);
        }

        @uw0
        public final void getMonthlyPassPurchaseList(@NotNull Activity activityContext, @NotNull SSSuperksMonthlyPassModelVO monthlyPassModelVO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(monthlyPassModelVO, "monthlyPassModelVO");
            dv0.p(listener, "listener");
            String message = logPrefix + "===== performGetMonthlyPassPurchaseList =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            MonthlyPassModuleHelper.Companion.getInstance().fetchMonthlyPassPurchaseList(activityContext, monthlyPassModelVO, listener);
        }

        @uw0
        public final void confirmCorporateTag(@NotNull Activity activityContext, @NotNull SSSuperksCorporateTagModelVO corporateTagModelVO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(corporateTagModelVO, "corporateTagModelVO");
            dv0.p(listener, "listener");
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

        @uw0
        public final void getCampaignList(@NotNull Activity activityContext, @NotNull SSSuperksCampaignModelVO campaignModelVO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(campaignModelVO, "campaignModelVO");
            dv0.p(listener, "listener");
            String message = logPrefix + "===== performGetCampaignList =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            CampaignModuleHelper.Companion.getInstance().getCampaignList(activityContext, campaignModelVO, listener);
        }

        @uw0
        public final void getTransactionHistoryList(@NotNull Activity activityContext, @NotNull SSSuperksTransactionHistoryModelVO transactionHistoryModelVO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(transactionHistoryModelVO, "transactionHistoryModelVO");
            dv0.p(listener, "listener");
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
         * Forwards to the stamp helper's redeemStamp.
         */
        @uw0
        public final void completeStampRedeem(@NotNull Activity activityContext, @NotNull SSSuperksStampModelVO stampModelVO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(stampModelVO, "stampModelVO");
            dv0.p(listener, "listener");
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

        @uw0
        public final void collectCoupon(@NotNull Activity activityContext, @NotNull SSSuperksCouponRedemptionModelVO couponRedemptionModelVO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(couponRedemptionModelVO, "couponRedemptionModelVO");
            dv0.p(listener, "listener");
            String message = logPrefix + "===== performCouponCollect =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            CouponModuleHelper.Companion.getInstance().collectCoupon(activityContext, couponRedemptionModelVO, listener);
        }

        @uw0
        public final void getMonthlyPassHistoryList(@NotNull Activity activityContext, @NotNull SSSuperksMonthlyPassModelVO monthlyPassModelVO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(monthlyPassModelVO, "monthlyPassModelVO");
            dv0.p(listener, "listener");
            String message = logPrefix + "===== performGetMonthlyPassHistoryList =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            MonthlyPassModuleHelper.Companion.getInstance().fetchMonthlyPassHistoryList(activityContext, monthlyPassModelVO, listener);
        }

        @uw0
        public final void initCouponPurchase(@NotNull Activity activityContext, @NotNull SSSuperksCampaignModelVO campaignModelVO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(campaignModelVO, "campaignModelVO");
            dv0.p(listener, "listener");
            String message = logPrefix + "===== performPurchaseCouponInit =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            CampaignModuleHelper.Companion.getInstance().initCouponPurchase(activityContext, campaignModelVO, listener);
        }

        /**
         * The model is passed to the home helper's performSync, so this is a sync against the home
         * module despite the parameter name.
         */
        @uw0
        public final void syncCrmData(@NotNull Activity activityContext, @NotNull SSSuperksHomeModelVO newsModelVO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(newsModelVO, "newsModelVO");
            dv0.p(listener, "listener");
            String message = logPrefix + "===== performCrmSyncData =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            SuperksHomeHelper.Companion.getInstance().performSync(activityContext, newsModelVO, listener);
        }

        @uw0
        public final void getPaidMembershipPurchaseList(@NotNull Activity activityContext, @NotNull SSSuperksPaidMembershipModelVO paidMembershipModelVO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(paidMembershipModelVO, "paidMembershipModelVO");
            dv0.p(listener, "listener");
            String message = logPrefix + "===== performGetPaidMembershipPurchaseList =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            PaidMembershipModuleHelper.Companion.getInstance().fetchPaidMembershipPurchaseList(activityContext, paidMembershipModelVO, listener);
        }

        @uw0
        public final void purchaseWithRewardPoints(@NotNull Activity activityContext, @NotNull SSSuperksRewardPointsModelVO rewardPointsModelVO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(rewardPointsModelVO, "rewardPointsModelVO");
            dv0.p(listener, "listener");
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

        @uw0
        public final void getCampaign(@NotNull Activity activityContext, @NotNull SSSuperksCampaignModelVO campaignModelVO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(campaignModelVO, "campaignModelVO");
            dv0.p(listener, "listener");
            String message = logPrefix + "===== performGetCampaign =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            CampaignModuleHelper.Companion.getInstance().getCampaign(activityContext, campaignModelVO, listener);
        }

        @uw0
        public final void getRewardPointsRedemptionList(@NotNull Activity activityContext, @NotNull SSSuperksRewardPointsModelVO rewardPointsModelVO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(rewardPointsModelVO, "rewardPointsModelVO");
            dv0.p(listener, "listener");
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

        @uw0
        public final void collectStamp(@NotNull Activity activityContext, @NotNull SSSuperksStampModelVO stampModelVO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(stampModelVO, "stampModelVO");
            dv0.p(listener, "listener");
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
         * Despite the "detail" name, this forwards to the membership helper's performSync.
         */
        @uw0
        public final void getMembershipDetail(@NotNull Activity activityContext, @NotNull SSSuperksMembershipModelVO membershipModelVO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(membershipModelVO, "membershipModelVO");
            dv0.p(listener, "listener");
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

        @uw0
        public final void getStampList(@NotNull Activity activityContext, @NotNull SSSuperksStampModelVO stampModelVO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(stampModelVO, "stampModelVO");
            dv0.p(listener, "listener");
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

        @uw0
        public final void getMonthlyPassDetail(@NotNull Activity activityContext, @NotNull SSSuperksMonthlyPassModelVO monthlyPassModelVO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(monthlyPassModelVO, "monthlyPassModelVO");
            dv0.p(listener, "listener");
            String message = logPrefix + "===== performGetMonthlyPassDetail =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            MonthlyPassModuleHelper.Companion.getInstance().fetchMonthlyPassDetail(activityContext, monthlyPassModelVO, listener);
        }

        @uw0
        public final void getTierList(@NotNull Activity activityContext, @NotNull SSSuperksTierModelVO tierModelVO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(tierModelVO, "tierModelVO");
            dv0.p(listener, "listener");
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

        @uw0
        public final void getPaidMembershipPurchaseInit(@NotNull Activity activityContext, @NotNull SSSuperksPaidMembershipModelVO paidMembershipModelVO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(paidMembershipModelVO, "paidMembershipModelVO");
            dv0.p(listener, "listener");
            String message = logPrefix + "===== performGetPaidMembershipPurchaseInit =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            PaidMembershipModuleHelper.Companion.getInstance().fetchPaidMembershipPurchaseInit(activityContext, paidMembershipModelVO, listener);
        }

        @uw0
        public final void getTransactionHistoryDetail(@NotNull Activity activityContext, @NotNull SSSuperksTransactionHistoryModelVO transactionHistoryModelVO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(transactionHistoryModelVO, "transactionHistoryModelVO");
            dv0.p(listener, "listener");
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

        @uw0
        public final void getRewardPointsDetail(@NotNull Activity activityContext, @NotNull SSSuperksRewardPointsModelVO rewardPointsModelVO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(rewardPointsModelVO, "rewardPointsModelVO");
            dv0.p(listener, "listener");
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
         * Takes a transaction-history model and is served by the transaction history helper, not
         * the reward points helper.
         */
        @uw0
        public final void getRewardPointsHistoryList(@NotNull Activity activityContext, @NotNull SSSuperksTransactionHistoryModelVO transactionHistoryModelVO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(transactionHistoryModelVO, "transactionHistoryModelVO");
            dv0.p(listener, "listener");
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

        @uw0
        public final void getStampDetail(@NotNull Activity activityContext, @NotNull SSSuperksStampModelVO stampModelVO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(stampModelVO, "stampModelVO");
            dv0.p(listener, "listener");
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

        @uw0
        public final void getTierDetail(@NotNull Activity activityContext, @NotNull SSSuperksTierModelVO tierModelVO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(tierModelVO, "tierModelVO");
            dv0.p(listener, "listener");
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
         * Replaces the session key rather than updating it. A null token is passed through
         * unchanged to setApplicationKey.
         */
        @uw0
        public final void initSession(@Nullable String sessionToken) {
            String message = logPrefix + "===== performInitSession =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            // Clearing first makes the following getInstance build a fresh handler, so nothing
            // held by the previous handler carries over into the new session.
            CoreKeyHandler.Companion.clearInstance();
            CoreKeyHandler.Companion.getInstance().setApplicationKey(sessionToken);
        }

        /**
         * The parameter name is spelled with a double "O"; the same string is passed to the
         * argument check so any reported name matches it.
         */
        @uw0
        public final void getCouponList(@NotNull Activity activityContext, @NotNull SSSuperksCouponRedemptionModelVO couponRedemptionModelVOO, @NotNull SSMobileSuperksListener listener) {
            dv0.p(activityContext, "activityContext");
            dv0.p(couponRedemptionModelVOO, "couponRedemptionModelVOO");
            dv0.p(listener, "listener");
            String message = logPrefix + "===== performGetCouponList =====";
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger = SuperksEngineManager.getCoreLogger();
                if (logger != null) {
                    logger.info(message);
                }
            }

            CouponModuleHelper.Companion.getInstance().getCouponList(activityContext, couponRedemptionModelVOO, listener);
        }
    }

    /**
     * A compile-time constant, so it is already available when the static `dispatcher` below is
     * created and when any dispatcher method builds its log line.
     */
    @NotNull
    private static final String logPrefix = "SSMobileSuperksImpl :: ";
    /**
     * Created with a null marker, which the constructor ignores. This is the one dispatcher every
     * static forwarder uses.
     */
    @NotNull
    public static final Dispatcher dispatcher = new Dispatcher(null);

    /**
     * May return null until Dispatcher.getInstance or setInstance has stored a facade.
     */
    public static final SuperksFacade getInstance() {
        return instance;
    }

    /**
     * Overwrites without any check. Passing null lets the constructor's single-instance assertion
     * pass again.
     */
    public static final void setInstance(SuperksFacade newInstance) {
        instance = newInstance;
    }

    // Static forwarders to the dispatcher.
    @uw0
    public static final void verifyCorporateTag(@NotNull Activity activity, @NotNull SSSuperksCorporateTagModelVO vo, @NotNull SSMobileSuperksListener listener) {
        // The static forwarders do no checking of their own. Argument checks and logging happen in
        // the dispatcher method they call.
        dispatcher.verifyCorporateTag(activity, vo, listener);
    }

    @uw0
    public static final void redeemCoupon(@NotNull Activity activity, @NotNull SSSuperksCouponRedemptionModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.redeemCoupon(activity, vo, listener);
    }

    @uw0
    public static final void getCouponDetail(@NotNull Activity activity, @NotNull SSSuperksCouponRedemptionModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getCouponDetail(activity, vo, listener);
    }

    @uw0
    public static final void preValidateCoupon(@NotNull Activity activity, @NotNull SSSuperksCouponRedemptionModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.preValidateCoupon(activity, vo, listener);
    }

    @uw0
    public static final void initMonthlyPassPurchase(@NotNull Activity activity, @NotNull SSSuperksMonthlyPassModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.initMonthlyPassPurchase(activity, vo, listener);
    }

    @uw0
    public static final void getMonthlyPassPurchaseList(@NotNull Activity activity, @NotNull SSSuperksMonthlyPassModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getMonthlyPassPurchaseList(activity, vo, listener);
    }

    @uw0
    public static final void setConfig(@Nullable SSSuperksConfigVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.setConfig(vo, listener);
    }

    @uw0
    public static final void getCampaignList(@NotNull Activity activity, @NotNull SSSuperksCampaignModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getCampaignList(activity, vo, listener);
    }

    @uw0
    public static final void getTransactionHistoryList(@NotNull Activity activity, @NotNull SSSuperksTransactionHistoryModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getTransactionHistoryList(activity, vo, listener);
    }

    @uw0
    public static final void completeStampRedeem(@NotNull Activity activity, @NotNull SSSuperksStampModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.completeStampRedeem(activity, vo, listener);
    }

    @uw0
    public static final void confirmCorporateTag(@NotNull Activity activity, @NotNull SSSuperksCorporateTagModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.confirmCorporateTag(activity, vo, listener);
    }

    @uw0
    public static final void getMonthlyPassHistoryList(@NotNull Activity activity, @NotNull SSSuperksMonthlyPassModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getMonthlyPassHistoryList(activity, vo, listener);
    }

    @uw0
    public static final void initCouponPurchase(@NotNull Activity activity, @NotNull SSSuperksCampaignModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.initCouponPurchase(activity, vo, listener);
    }

    @uw0
    public static final void collectCoupon(@NotNull Activity activity, @NotNull SSSuperksCouponRedemptionModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.collectCoupon(activity, vo, listener);
    }

    @uw0
    public static final void getPaidMembershipPurchaseList(@NotNull Activity activity, @NotNull SSSuperksPaidMembershipModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getPaidMembershipPurchaseList(activity, vo, listener);
    }

    @uw0
    public static final void purchaseWithRewardPoints(@NotNull Activity activity, @NotNull SSSuperksRewardPointsModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.purchaseWithRewardPoints(activity, vo, listener);
    }

    @uw0
    public static final void syncCrmData(@NotNull Activity activity, @NotNull SSSuperksHomeModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.syncCrmData(activity, vo, listener);
    }

    @uw0
    public static final void getRewardPointsRedemptionList(@NotNull Activity activity, @NotNull SSSuperksRewardPointsModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getRewardPointsRedemptionList(activity, vo, listener);
    }

    @uw0
    public static final void collectStamp(@NotNull Activity activity, @NotNull SSSuperksStampModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.collectStamp(activity, vo, listener);
    }

    @uw0
    public static final void getCampaign(@NotNull Activity activity, @NotNull SSSuperksCampaignModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getCampaign(activity, vo, listener);
    }

    @uw0
    public static final void getStampList(@NotNull Activity activity, @NotNull SSSuperksStampModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getStampList(activity, vo, listener);
    }

    @uw0
    public static final void getMembershipDetail(@NotNull Activity activity, @NotNull SSSuperksMembershipModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getMembershipDetail(activity, vo, listener);
    }

    @uw0
    public static final void getTierList(@NotNull Activity activity, @NotNull SSSuperksTierModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getTierList(activity, vo, listener);
    }

    @uw0
    public static final void getMonthlyPassDetail(@NotNull Activity activity, @NotNull SSSuperksMonthlyPassModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getMonthlyPassDetail(activity, vo, listener);
    }

    @uw0
    public static final void getTransactionHistoryDetail(@NotNull Activity activity, @NotNull SSSuperksTransactionHistoryModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getTransactionHistoryDetail(activity, vo, listener);
    }

    @uw0
    public static final void getPaidMembershipPurchaseInit(@NotNull Activity activity, @NotNull SSSuperksPaidMembershipModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getPaidMembershipPurchaseInit(activity, vo, listener);
    }

    @uw0
    public static final void getRewardPointsDetail(@NotNull Activity activity, @NotNull SSSuperksRewardPointsModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getRewardPointsDetail(activity, vo, listener);
    }

    @uw0
    public static final void getRewardPointsHistoryList(@NotNull Activity activity, @NotNull SSSuperksTransactionHistoryModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getRewardPointsHistoryList(activity, vo, listener);
    }

    @uw0
    public static final void getStampDetail(@NotNull Activity activity, @NotNull SSSuperksStampModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getStampDetail(activity, vo, listener);
    }

    @uw0
    public static final void getTierDetail(@NotNull Activity activity, @NotNull SSSuperksTierModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getTierDetail(activity, vo, listener);
    }

    @uw0
    public static final void initSession(@Nullable String sessionToken) {
        dispatcher.initSession(sessionToken);
    }

    @uw0
    public static final void getCouponList(@NotNull Activity activity, @NotNull SSSuperksCouponRedemptionModelVO vo, @NotNull SSMobileSuperksListener listener) {
        dispatcher.getCouponList(activity, vo, listener);
    }
}
