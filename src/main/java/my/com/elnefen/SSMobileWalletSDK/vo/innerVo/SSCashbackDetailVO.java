package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

/**
 * Cashback entry of a transaction: the transaction detail with the name of the campaign that paid
 * it.
 */
public class SSCashbackDetailVO extends SSTransactionDetailVO {

    private String campaignName;

    public String getCampaignName() {
        return campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

}
