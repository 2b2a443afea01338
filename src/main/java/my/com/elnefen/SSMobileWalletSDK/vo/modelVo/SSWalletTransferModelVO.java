package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import java.util.List;

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferEventDetailVO;

/**
 * Transfer model for peer-to-peer transfers and events. The constructor is empty, so counts start
 * at 0 and references at null.
 */
public class SSWalletTransferModelVO extends SSResponseVO {

    /*
     * attributes
     */

    /*
     * business fields
     */
    private String beneficiaryRequestID;
    /**
     * Holds one selected entry. It is not checked against p2pList, so it may be an entry that list
     * does not contain.
     */
    private SSWalletTransferDetailVO p2pDetail; // selected p2p transaction
    private SSWalletCardVO selectedWalletCard;
    /**
     * Holds one selected event, in the same way not tied to eventList.
     */
    private SSWalletTransferEventDetailVO eventDetail; // selected event

    private List<SSWalletTransferDetailVO> p2pList;

    private List<SSWalletTransferEventDetailVO> eventList;
    /**
     * Counts use 0 as their default, unlike the -1 sentinels in the other models, so 0 cannot be
     * told apart from "not set". Neither count is checked against the list sizes or against each
     * other.
     */
    private int totalP2PCount;
    private int totalVerifiedP2PCount;
    private int pendingRequestFromCount;

    /**
     * Kept empty. No defaults are set, unlike the sibling models.
     */
    public SSWalletTransferModelVO() {

    }

    /*
     * Properties
     */

    /**
     * @return the beneficiaryRequestID
     */
    public String getBeneficiaryRequestID() {
        return beneficiaryRequestID;
    }

    /**
     * @return the eventDetail
     */
    public SSWalletTransferEventDetailVO getEventDetail() {
        return eventDetail;
    }

    /**
     * @return the eventList
     */
    public List<SSWalletTransferEventDetailVO> getEventList() {
        return eventList;
    }

    /**
     * @return the p2pDetail
     */
    public SSWalletTransferDetailVO getP2pDetail() {
        return p2pDetail;
    }

    /**
     * @return the p2pList
     */
    public List<SSWalletTransferDetailVO> getP2pList() {
        return p2pList;
    }

    /**
     * @return the pendingRequestFromCount
     */
    public int getPendingRequestFromCount() {
        return pendingRequestFromCount;
    }

    /**
     * @return the selectedWalletCard
     */
    public SSWalletCardVO getSelectedWalletCard() {
        return selectedWalletCard;
    }

    /**
     * @return the totalP2PCount
     */
    public int getTotalP2PCount() {
        return totalP2PCount;
    }

    /**
     * @return the totalVerifiedP2PCount
     */
    public int getTotalVerifiedP2PCount() {
        return totalVerifiedP2PCount;
    }

    /**
     * @param beneficiaryRequestID the beneficiaryRequestID to set
     */
    public void setBeneficiaryRequestID(String beneficiaryRequestID) {
        this.beneficiaryRequestID = beneficiaryRequestID;
    }

    /**
     * @param eventDetail the eventDetail to set
     */
    public void setEventDetail(SSWalletTransferEventDetailVO eventDetail) {
        this.eventDetail = eventDetail;
    }

    /**
     * @param eventList the eventList to set
     */
    public void setEventList(List<SSWalletTransferEventDetailVO> eventList) {
        this.eventList = eventList;
    }

    /**
     * @param p2pDetail the p2pDetail to set
     */
    public void setP2pDetail(SSWalletTransferDetailVO p2pDetail) {
        this.p2pDetail = p2pDetail;
    }

    /**
     * @param p2pList the p2pList to set
     */
    public void setP2pList(List<SSWalletTransferDetailVO> p2pList) {
        this.p2pList = p2pList;
    }

    /**
     * @param pendingRequestFromCount the pendingRequestFromCount to set
     */
    public void setPendingRequestFromCount(int pendingRequestFromCount) {
        this.pendingRequestFromCount = pendingRequestFromCount;
    }

    /**
     * @param selectedWalletCard the selectedWalletCard to set
     */
    public void setSelectedWalletCard(SSWalletCardVO selectedWalletCard) {
        this.selectedWalletCard = selectedWalletCard;
    }

    /**
     * @param totalP2PCount the totalP2PCount to set
     */
    public void setTotalP2PCount(int totalP2PCount) {
        this.totalP2PCount = totalP2PCount;
    }

    /**
     * @param totalVerifiedP2PCount the totalVerifiedP2PCount to set
     */
    public void setTotalVerifiedP2PCount(int totalVerifiedP2PCount) {
        this.totalVerifiedP2PCount = totalVerifiedP2PCount;
    }
}
