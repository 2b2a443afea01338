package my.com.elnefen.SSMobilePoshMiniCore.internal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TopUpMethodType;
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.EcomConfigVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBankVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSEcomMethodVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTopUpDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;
import my.com.elnefen.posh.SSPoshApp;
import my.com.elnefen.posh.common.internal.BackgroundHandlerService;
import my.com.elnefen.posh.ui.wallet.topup.TopUpConfirmationActivity;

@RunWith(RobolectricTestRunner.class)
public class TopUpConfirmationViewModelTest {

    @After
    public void dropTheEcomConfig() {
        SSMobileWalletSdkUserDataHandler.resetInstance();
    }

    @Test
    public void aPickedBankStartsTheTopUpInsteadOfReopeningTheBankList() throws Exception {
        // An online banking method that lets the user pick the bank
        SSEcomMethodVO method = new SSEcomMethodVO();
        method.setMethodId(TopUpMethodType.TopUpMethodTypeOnlineBanking.getId());
        method.setSupportBankSelection(true);
        EcomConfigVO ecomConfig = new EcomConfigVO();
        ecomConfig.setEcomMethodList(Collections.singletonList(method));
        Field cached = SSMobileWalletSdkUserDataHandler.class.getDeclaredField("ecomConfig");
        cached.setAccessible(true);
        cached.set(SSMobileWalletSdkUserDataHandler.getInstance(), ecomConfig);

        SSTopUpDetailVO detail = new SSTopUpDetailVO();
        detail.setAmount("5000");
        detail.setTopUpMethod(TopUpMethodType.TopUpMethodTypeOnlineBanking);
        SSTopUpModelVO topUpModel = new SSTopUpModelVO();
        topUpModel.setTopUpDetail(detail);
        TopUpConfirmationViewModels.TopUpConfirmationViewModel viewModel =
                new TopUpConfirmationViewModels.TopUpConfirmationViewModel(new Intent().putExtra("TopUp_ModelVO_Intent", topUpModel));
        List<Integer> routes = new ArrayList<>();
        viewModel.getRouting().observeForever(route -> routes.add(route.getActivityCode()));
        List<Boolean> loading = new ArrayList<>();
        viewModel.getLoading().observeForever(loading::add);

        SSPoshApp.isAppReset = true;
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BackgroundHandlerService.class), new Binder());
        Activity screen = Robolectric.buildActivity(TopUpConfirmationActivity.class).setup().get();
        viewModel.proceed(screen);
        SSBankVO bank = new SSBankVO();
        bank.setBankId(7);
        viewModel.onActivityResult(2089, Activity.RESULT_OK, new Intent().putExtra("Bank_List_Details_Arg", bank));
        viewModel.proceed(screen);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("the bank list opens once", 1, Collections.frequency(routes, 2089));
        assertEquals("the top-up is started", Boolean.TRUE, loading.isEmpty() ? null : loading.get(0));
    }
}
