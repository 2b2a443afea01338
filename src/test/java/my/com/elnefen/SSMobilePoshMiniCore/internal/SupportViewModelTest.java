package my.com.elnefen.SSMobilePoshMiniCore.internal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.posh.model.vo.RoutingVO;
import my.com.elnefen.posh.model.vo.SingleRowModelVO;

@RunWith(RobolectricTestRunner.class)
public class SupportViewModelTest {

    @Test
    public void facebookRowWithoutTheAppOpensThePageInTheBrowser() {
        SupportViewModels.SupportViewModel viewModel = new SupportViewModels.SupportViewModel(new Intent());
        SingleRowModelVO row = new SingleRowModelVO();
        row.setRowId(SSMobileWalletCoreEnumType.SocialUrlType.SocialUrlTypeFacebook.getId());
        row.setRightButtonClickable(true);
        row.setWebsiteURL("https://www.facebook.com/123456789/about");

        viewModel.onItemClicked(row);
        shadowOf(Looper.getMainLooper()).idle();

        RoutingVO route = viewModel.getRoutingLiveData().getValue();
        assertEquals(Integer.valueOf(0), route.getActivityCode());
        assertEquals(Intent.ACTION_VIEW, route.getIntent().getAction());
        assertEquals("https://www.facebook.com/123456789/about", route.getIntent().getDataString());
    }
}
