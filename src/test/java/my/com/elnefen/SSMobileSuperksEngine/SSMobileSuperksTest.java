package my.com.elnefen.SSMobileSuperksEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.engineListener.SSMobileSuperksListener;
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandler;
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandlerListener;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.TierModelDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.SSSuperksConfigVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksCorporateTagDetailVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksDiscountDetailVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksMonthlyPassDetailVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksPaidMembershipDetailVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksStampVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTierDetailVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTransactionDetailVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignDetailVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCorporateTagModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponDetailVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponRedemptionModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksHomeModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMembershipModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMonthlyPassModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksPaidMembershipModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksResponseVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksRewardPointsModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksStampModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksTierModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksTransactionHistoryModelVO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

/**
 * Each job goes from the facade to the server path and back to the listener, with the engine in
 * simulate mode (its replies are built in code; the app's submit answer is only acknowledged).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SSMobileSuperksTest {

    private static final class Recorder implements SSMobileSuperksListener {
        String submittedUrl;
        boolean completed;
        SSSuperksResponseVO response;
        SSError error;

        @Override
        public String onSubmitRequest(String requestPayload, String payloadUrl) {
            submittedUrl = payloadUrl;
            return "{}";
        }

        @Override
        public void onResponseCompleted(SSSuperksResponseVO response) {
            this.response = response;
            completed = true;
        }

        @Override
        public void onError(SSError error) {
            this.error = error;
            completed = true;
        }
    }

    private final SSMobileSuperks superks = SSMobileSuperks.INSTANCE;
    private Activity activity;

    @Before
    public void setUp() {
        SSSuperksConfigVO config = new SSSuperksConfigVO();
        config.setApplicationContext(RuntimeEnvironment.getApplication());
        config.setSimulateMode(true);
        Recorder init = new Recorder();
        SSMobileSuperks.initializeSuperksEngine(config, init);
        assertTrue(init.completed);
        superks.performInitSession("application-key");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    private <T extends SSSuperksResponseVO> T submit(String urlPath, Consumer<Recorder> job) throws InterruptedException {
        Recorder recorder = new Recorder();
        job.accept(recorder);
        for (int i = 0; i < 500 && !recorder.completed; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(recorder.error == null ? null : recorder.error.getCode(), recorder.error);
        assertEquals(urlPath, recorder.submittedUrl);
        return (T) recorder.response;
    }

    @Test
    public void crmSyncComesBackWithTheHomeModel() throws Exception {
        SSSuperksHomeModelVO home = submit("/v3/posh/superks/crm/syncData",
                r -> superks.performCrmSyncData(activity, new SSSuperksHomeModelVO(), r));
        assertNotNull(home.getUserTierDetail().getTierTypeId());
        assertNotNull(home.getRewardPointsDetail().getUserRewardAmount());
    }

    @Test
    public void corporateTagIsVerifiedThenConfirmed() throws Exception {
        SSSuperksCorporateTagModelVO tag = new SSSuperksCorporateTagModelVO();
        tag.setCorporateTagDetail(new SSSuperksCorporateTagDetailVO());
        tag.getCorporateTagDetail().setCorporateTagCode("CT01");
        SSSuperksCorporateTagModelVO verified = submit("/v3/posh/superks/corporateTag/verify",
                r -> superks.performCorporateTagVerify(activity, tag, r));
        assertEquals("CT01", verified.getCorporateTagDetail().getCorporateTagCode());
        SSSuperksCorporateTagModelVO confirmed = submit("/v3/posh/superks/corporateTag/confirm",
                r -> superks.performCorporateTagConfirm(activity, tag, r));
        assertNotNull(confirmed.getCorporateTagDetail().getLinkedDate());
    }

    @Test
    public void campaignsAreListedShownAndPurchased() throws Exception {
        SSSuperksCampaignModelVO page = new SSSuperksCampaignModelVO();
        page.setItemsPerPage(3);
        page.setPagingNo(1);
        SSSuperksCampaignModelVO list = submit("/v3/posh/superks/campaign/list",
                r -> superks.performGetCampaignList(activity, page, r));
        assertEquals(3, list.getCampaignDetailList().size());

        SSSuperksCampaignModelVO one = new SSSuperksCampaignModelVO();
        one.setCampaignDetail(new SSSuperksCampaignDetailVO());
        one.getCampaignDetail().setCampaignId(list.getCampaignDetailList().get(0).getCampaignId());
        SSSuperksCampaignModelVO detail = submit("/v3/posh/superks/campaign/detail",
                r -> superks.performGetCampaignDetail(activity, one, r));
        assertNotNull(detail.getCampaignDetail().getMembershipPaymentDetail().getMembershipChannelTypeId());
        SSSuperksCampaignModelVO purchase = submit("/v3/posh/superks/campaign/purchaseCouponInit",
                r -> superks.performPurchaseCouponInit(activity, one, r));
        assertNotNull(purchase.getCampaignDetail().getCampaignPurchaseId());
    }

    @Test
    public void couponsAreCollectedListedValidatedAndRedeemed() throws Exception {
        SSSuperksCouponRedemptionModelVO scan = new SSSuperksCouponRedemptionModelVO();
        scan.setBarcodeData("SPKV:7741");
        SSSuperksCouponRedemptionModelVO collected = submit("/v3/posh/superks/coupon/collect",
                r -> superks.performCouponCollect(activity, scan, r));
        assertNotNull(collected.getApprovalCode());

        SSSuperksCouponRedemptionModelVO page = new SSSuperksCouponRedemptionModelVO();
        page.setItemsPerPage(2);
        page.setPagingNo(1);
        SSSuperksCouponRedemptionModelVO list = submit("/v3/posh/superks/coupon/list",
                r -> superks.performGetCouponList(activity, page, r));
        assertEquals(2, list.getCouponDetailList().size());

        SSSuperksCouponRedemptionModelVO coupon = new SSSuperksCouponRedemptionModelVO();
        coupon.setCouponDetail(new SSSuperksCouponDetailVO());
        coupon.getCouponDetail().setCouponCode(list.getCouponDetailList().get(0).getCouponCode());
        coupon.getCouponDetail().setDiscountDetail(new SSSuperksDiscountDetailVO());
        coupon.getCouponDetail().getDiscountDetail().setAmount("1000");
        SSSuperksCouponRedemptionModelVO detail = submit("/v3/posh/superks/coupon/detail",
                r -> superks.performGetCouponDetail(activity, coupon, r));
        assertNotNull(detail.getCouponDetail().getCouponStatus());
        SSSuperksCouponRedemptionModelVO validated = submit("/v3/posh/superks/coupon/preValidate",
                r -> superks.performCouponPreValidate(activity, coupon, r));
        assertEquals("950", validated.getCouponDetail().getDiscountDetail().getNetAmount());
        SSSuperksCouponRedemptionModelVO redeemed = submit("/v3/posh/superks/coupon/redeem",
                r -> superks.performCouponRedeem(activity, coupon, r));
        assertNotNull(redeemed.getApprovalCode());
    }

    @Test
    public void aBarcodeOfAnotherKindIsRefusedBeforeAnyRequest() throws Exception {
        SSSuperksCouponRedemptionModelVO scan = new SSSuperksCouponRedemptionModelVO();
        scan.setBarcodeData("SPKS:7741");
        Recorder recorder = new Recorder();
        superks.performCouponCollect(activity, scan, recorder);
        for (int i = 0; i < 500 && !recorder.completed; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("90050", recorder.error.getCode());
        assertNull(recorder.submittedUrl);
    }

    @Test
    public void aRequestThatFailsWithARuntimeExceptionStillAnswersItsListener() throws Exception {
        // No payload listener to send it: the request fails inside the engine
        SSError[] error = new SSError[1];
        SSMobileSuperksServiceHandler.INSTANCE.performPOSTServiceWithPayload(activity,
                SSMobileSuperksEnumType.ServiceType.ServiceTypeTierList, new TierModelDAO(), null,
                new SSMobileSuperksServiceHandlerListener() {
                    @Override public void serviceHandlerOnResult(SSMobileSuperksEnumType.ServiceType type, Object data) { }
                    @Override public void serviceHandlerOnError(SSMobileSuperksEnumType.ServiceType type, SSError e) { error[0] = e; }
                });
        for (int i = 0; i < 500 && error[0] == null; i++) {
            Thread.sleep(10);
        }
        assertNotNull("the listener was never called", error[0]);
        assertEquals("9994", error[0].getCode());
    }

    @Test
    public void membershipDetailComesBackWithTierAndPasses() throws Exception {
        SSSuperksMembershipModelVO membership = submit("/v3/posh/superks/membership/detail",
                r -> superks.performGetMembershipDetail(activity, new SSSuperksMembershipModelVO(), r));
        assertNotNull(membership.getUserTierDetail().getTierName());
        assertFalse(membership.getMonthlyPassDetailList().isEmpty());
    }

    @Test
    public void monthlyPassesAreShownListedAndPurchased() throws Exception {
        SSSuperksMonthlyPassModelVO pass = new SSSuperksMonthlyPassModelVO();
        pass.setMonthlyPassDetail(new SSSuperksMonthlyPassDetailVO());
        pass.getMonthlyPassDetail().setMonthlyPassId("Pass ID 0");
        SSSuperksMonthlyPassModelVO detail = submit("/v3/posh/superks/monthlyPass/detail",
                r -> superks.performGetMonthlyPassDetail(activity, pass, r));
        assertNotNull(detail.getTransactionDetail().getPaymentType());
        SSSuperksMonthlyPassModelVO history = submit("/v3/posh/superks/monthlyPass/historyList",
                r -> superks.performGetMonthlyPassHistoryList(activity, pass, r));
        assertFalse(history.getMonthlyPassDetailList().isEmpty());
        SSSuperksMonthlyPassModelVO purchases = submit("/v3/posh/superks/monthlyPass/purchaseList",
                r -> superks.performGetMonthlyPassPurchaseList(activity, pass, r));
        assertFalse(purchases.getMonthlyPassDetailList().isEmpty());
        SSSuperksMonthlyPassModelVO init = submit("/v3/posh/superks/monthlyPass/purchaseInit",
                r -> superks.performGetMonthlyPassPurchaseInit(activity, pass, r));
        assertNotNull(init.getMonthlyPassDetail().getMonthlyPassPurchaseId());
    }

    @Test
    public void paidMembershipIsListedAndPurchased() throws Exception {
        SSSuperksPaidMembershipModelVO paid = new SSSuperksPaidMembershipModelVO();
        paid.setPaidMembershipDetail(new SSSuperksPaidMembershipDetailVO());
        paid.getPaidMembershipDetail().setPaidMembershipId("1234");
        SSSuperksPaidMembershipModelVO list = submit("/v3/posh/superks/paidMembership/purchaseList",
                r -> superks.performGetPaidMembershipPurchaseList(activity, paid, r));
        assertNotNull(list.getPaidMembershipDetailList().get(0).getMembershipPaymentDetail().getMembershipChannelTypeId());
        SSSuperksPaidMembershipModelVO init = submit("/v3/posh/superks/paidMembership/purchaseInit",
                r -> superks.performGetPaidMembershipPurchaseInit(activity, paid, r));
        assertNotNull(init.getPaidMembershipDetail().getPaidMembershipPurchaseId());
    }

    @Test
    public void stampsAreListedShownCollectedAndRedeemed() throws Exception {
        SSSuperksStampModelVO page = new SSSuperksStampModelVO();
        page.setItemsPerPage(2);
        page.setPagingNo(1);
        SSSuperksStampModelVO list = submit("/v3/posh/superks/stamp/list",
                r -> superks.performGetStampList(activity, page, r));
        assertEquals(2, list.getStampList().size());

        SSSuperksStampModelVO stamp = new SSSuperksStampModelVO();
        stamp.setStamp(new SSSuperksStampVO());
        stamp.getStamp().setStampId(list.getStampList().get(0).getStampId());
        stamp.setBarcodeData("SPKS:9");
        SSSuperksStampModelVO detail = submit("/v3/posh/superks/stamp/detail",
                r -> superks.performGetStampDetail(activity, stamp, r));
        assertNotNull(detail.getStamp().getCouponDetail());
        SSSuperksStampModelVO collected = submit("/v3/posh/superks/stamp/collect",
                r -> superks.performStampCollect(activity, stamp, r));
        assertNotNull(collected.getStamp().getStampId());
        SSSuperksStampModelVO redeemed = submit("/v3/posh/superks/stamp/completeRedeem",
                r -> superks.performStampCompleteRedeem(activity, stamp, r));
        assertEquals(SSMobileSuperksEnumType.StampStatusType.StampStatusTypeRedeemed.getId(),
                redeemed.getStamp().getStampStatusType());
    }

    @Test
    public void tiersAreListedAndShown() throws Exception {
        SSSuperksTierModelVO list = submit("/v3/posh/superks/tier/list",
                r -> superks.performGetTierList(activity, new SSSuperksTierModelVO(), r));
        assertEquals(4, list.getTierDetailList().size());

        SSSuperksTierModelVO tier = new SSSuperksTierModelVO();
        tier.setTierDetailVO(new SSSuperksTierDetailVO());
        tier.getTierDetailVO().setTierId(list.getTierDetailList().get(0).getTierId());
        SSSuperksTierModelVO detail = submit("/v3/posh/superks/tier/detail",
                r -> superks.performGetTierDetail(activity, tier, r));
        assertFalse(detail.getTierDetailVO().getTierBenefits().isEmpty());
    }

    @Test
    public void rewardPointsAreShownRedeemedAndSpent() throws Exception {
        SSSuperksRewardPointsModelVO points = new SSSuperksRewardPointsModelVO();
        points.setItemsPerPage(5);
        points.setPagingNo(1);
        SSSuperksRewardPointsModelVO detail = submit("/v3/posh/superks/rewardPoints/detail",
                r -> superks.performGetRewardPointsDetail(activity, points, r));
        assertNotNull(detail.getRewardPointsDetail().getUserRewardAmount());
        SSSuperksRewardPointsModelVO redemptions = submit("/v3/posh/superks/rewardPoints/redemptionList",
                r -> superks.performGetRewardPointsRedemptionList(activity, points, r));
        assertEquals(5, redemptions.getCampaignDetailList().size());

        SSSuperksTransactionHistoryModelVO page = new SSSuperksTransactionHistoryModelVO();
        page.setItemsPerPage(5);
        page.setPagingNo(1);
        SSSuperksTransactionHistoryModelVO history = submit("/v3/posh/superks/rewardPoints/historyList",
                r -> superks.performGetRewardPointsHistoryList(activity, page, r));
        assertNotNull(history.getTransactionDetailList().get(0).getRewardPointsHistoryDetail().getTitle());

        points.setTransactionDetail(new SSSuperksTransactionDetailVO());
        points.getTransactionDetail().setTraceNo("TRACE-1");
        SSSuperksRewardPointsModelVO spent = submit("/v3/posh/superks/rewardPoints/purchase",
                r -> superks.performPurchaseWithRewardPoints(activity, points, r));
        assertEquals("TRACE-1", spent.getTransactionDetail().getTraceNo());
    }

    @Test
    public void transactionHistoryIsListedAndShown() throws Exception {
        SSSuperksTransactionHistoryModelVO page = new SSSuperksTransactionHistoryModelVO();
        page.setItemsPerPage(5);
        page.setPagingNo(1);
        SSSuperksTransactionHistoryModelVO list = submit("/v3/posh/superks/transaction/historyList",
                r -> superks.performGetTransactionHistoryList(activity, page, r));
        assertFalse(list.getTransactionDetailList().isEmpty());

        SSSuperksTransactionHistoryModelVO one = new SSSuperksTransactionHistoryModelVO();
        one.setTransactionDetailVO(new SSSuperksTransactionDetailVO());
        one.getTransactionDetailVO().setTransactionId("T0001");
        SSSuperksTransactionHistoryModelVO detail = submit("/v3/posh/superks/transaction/historyDetail",
                r -> superks.performGetTransactionHistoryDetail(activity, one, r));
        assertEquals("HARBOR LANE", detail.getTransactionDetailVO().getPaymentDetail().getPayingToName());
    }
}
