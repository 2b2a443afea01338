/*
 * Turns wallet transaction-history requests into service DAOs, starts them through
 * ServiceLauncher, and maps the DAO results back into SDK value objects for the caller. Both load
 * methods follow the same path. Each stores the context, builds a TransactionHistoryModelDAO and
 * hands the launcher a string callback that forwards to dispatchString. It also passes a result
 * listener: errors go through handleError into the shared lastError field and then to notifyError,
 * while successes go through onResult, are converted, and reach onResultOnMainThread.
 * convertTransactionCards calls convertTransactionDAOs for each card. convertTransactionDAOs
 * copies the common fields and maps at most one detail block per transaction. getInstance gives
 * the shared instance, and the constructor asserts that none exists yet.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.service.dao.CardListDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.TransactionCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.TransactionDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.TransactionHistoryModelDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCardListVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCashbackDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSRefundDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingPassthroughDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTopUpDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransferDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWithdrawalDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTransactionHistoryModelVO;

import org.junit.Assert;

/**
 *
 * Transaction Card Mapper
 *
 */
public class TransactionCardMapper extends BaseServiceHelper {
    /**
     * Set to true by loadTransactionHistory when the requested page number is 2 or higher, for
     * example pagingNo 3. A request for page 1 leaves the current value as it is.
     */
    private boolean bLoadMore = false;

    /**
     * Volatile, so the unlocked first check in getInstance reads a fully published reference. The
     * constructor also reads this field to detect a second construction.
     */
    private static volatile TransactionCardMapper instance;

    /**
     * Load Transaction History
     *
     * @param context                   application Context
     * @param transactionHistoryModelVO TransactionHistoryModelVO
     * @param callback                  Call back to get result during the service call
     */
    public void loadTransactionHistory(Context context, @NonNull final SSTransactionHistoryModelVO transactionHistoryModelVO, final ServiceCallback callback) {
        // Update instance property
        this.context = context;

        // Prepare service type and request data
        SSMobileWalletCoreEnumType.ServiceType serviceType = SSMobileWalletCoreEnumType.ServiceType.ServiceTypeTransactionHistory;
        // The request DAO carries only the paging and search filters taken from the caller's VO.
        // The transaction list and the rest are filled in by the service response.
        TransactionHistoryModelDAO transactionHistoryModelDAO = new TransactionHistoryModelDAO();

        // The transaction type filter is optional. When it is null the id setter is skipped and
        // the DAO keeps whatever default its own class gives the type id.
        if (transactionHistoryModelVO.getTransactionType() != null) {
            transactionHistoryModelDAO.setTransactionTypeId(transactionHistoryModelVO.getTransactionType().getId());
        }
        transactionHistoryModelDAO.setItemsPerPage(transactionHistoryModelVO.getItemsPerPage());
        transactionHistoryModelDAO.setPagingNo(transactionHistoryModelVO.getPagingNo());
        transactionHistoryModelDAO.setSearchWalletCardId(transactionHistoryModelVO.getSearchWalletCardId());
        transactionHistoryModelDAO.setSearchFromDateTime(transactionHistoryModelVO.getSearchFromDateTime());
        transactionHistoryModelDAO.setSearchToDateTime(transactionHistoryModelVO.getSearchToDateTime());
        // A page number above 1 marks a load-more request: pagingNo 1 leaves bLoadMore untouched,
        // pagingNo 2 sets it. Values of 0 or below also leave it untouched.
        if (transactionHistoryModelVO.getPagingNo() > 1) {
            bLoadMore = true;
        }

        // The launcher receives two callbacks. The string callback lets dispatchString handle the
        // raw path and payload with the caller's callback, and returns its string to the launcher.
        // The result listener receives either the error or the parsed result object.
        ServiceLauncher.startServiceWithCallbacks(context, serviceType, transactionHistoryModelDAO, new ServiceStringCallback() {
            @Override
            public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                return dispatchString(serviceType, path, payload, callback);
            }

        }, new ServiceResultListener() {
            // The error path first keeps the processed error in the inherited lastError field, so
            // that object stays readable after this call returns.
            @Override
            public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError serviceError) {
                // Update last error object and notify error
                lastError = handleError(serviceType, serviceError, callback);
                if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                }
                // Every error type, business or not, is passed on here using the object that
                // handleError returned, not the raw service error.
                notifyError(serviceType, lastError, callback);
            }

            @Override
            public void onServiceSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object object) {
                // onResult gets the raw service object before any mapping. The cast below requires
                // this service type to deliver a TransactionHistoryModelDAO; any other class would
                // throw ClassCastException.
                onResult(serviceType, object);

                TransactionHistoryModelDAO transactionHistoryModelDAO = (TransactionHistoryModelDAO) object;

                // Map the service result into a VO
                SSTransactionHistoryModelVO transactionHistoryModelVO = new SSTransactionHistoryModelVO();
                // The paging and search values are read back from the response DAO, not from the
                // request VO, so the caller sees the values the service returned.
                transactionHistoryModelVO.setItemsPerPage(transactionHistoryModelDAO.getItemsPerPage());
                transactionHistoryModelVO.setPagingNo(transactionHistoryModelDAO.getPagingNo());
                transactionHistoryModelVO.setSearchWalletCardId(transactionHistoryModelDAO.getSearchWalletCardId());
                transactionHistoryModelVO.setSearchFromDateTime(transactionHistoryModelDAO.getSearchFromDateTime());
                transactionHistoryModelVO.setSearchToDateTime(transactionHistoryModelDAO.getSearchToDateTime());
                // convertTransactionCards returns null for a null card list, so the result VO's
                // card list can be null while an empty list stays empty.
                transactionHistoryModelVO.setTransactionCardList(convertTransactionCards(transactionHistoryModelDAO.getTransactionCardList()));

                // The mapped VO, not the raw DAO, is what the caller's callback receives.
                onResultOnMainThread(serviceType, transactionHistoryModelVO, callback);
            }
        });
    }

    /**
     * Load Transaction History Detail
     *
     * @param context                   application Context
     * @param transactionHistoryModelVO TransactionHistoryModelVO
     * @param callback                  Call back to get result during the service call
     */
    public void loadTransactionHistoryDetail(Context context, @NonNull final SSTransactionHistoryModelVO transactionHistoryModelVO, final ServiceCallback callback) {
        // Update instance property
        this.context = context;

        // Prepare service type and request data
        SSMobileWalletCoreEnumType.ServiceType serviceType = SSMobileWalletCoreEnumType.ServiceType.ServiceTypeTransactionHistoryDetail;
        // The detail request sends only the transaction id and its type id, wrapped in a
        // TransactionHistoryModelDAO. The caller's VO must hold a non-null transaction, or reading
        // its id throws NullPointerException.
        TransactionHistoryModelDAO transactionHistoryModelDAO = new TransactionHistoryModelDAO();

        TransactionDAO transactionDAO = new TransactionDAO();
        transactionDAO.setTransactionId(transactionHistoryModelVO.getTransaction().getTransactionId());
        // When the transaction has no type, 0 is sent as the type id instead of dereferencing
        // null.
        transactionDAO.setTransactionTypeId(transactionHistoryModelVO.getTransaction().getTransactionType() != null 
                ? transactionHistoryModelVO.getTransaction().getTransactionType().getId() : 0);
        transactionHistoryModelDAO.setTransaction(transactionDAO);

        // The callback wiring matches loadTransactionHistory; only the service type and the
        // success mapping differ.
        ServiceLauncher.startServiceWithCallbacks(context, serviceType, transactionHistoryModelDAO, new ServiceStringCallback() {
            @Override
            public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                return dispatchString(serviceType, path, payload, callback);
            }

        }, new ServiceResultListener() {
            @Override
            public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError serviceError) {
                // Update last error object and notify error
                lastError = handleError(serviceType, serviceError, callback);
                if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                }
                notifyError(serviceType, lastError, callback);
            }

            @Override
            public void onServiceSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object object) {
                // As in the list load, onResult sees the raw object first, and the object must be
                // a TransactionHistoryModelDAO for the cast to succeed.
                onResult(serviceType, object);

                TransactionHistoryModelDAO transactionHistoryModelDAO = (TransactionHistoryModelDAO) object;

                // Map the service result into a VO
                SSTransactionHistoryModelVO transactionHistoryModelVO = new SSTransactionHistoryModelVO();

                // The single transaction is wrapped in a one-element list so the shared list
                // converter can be reused, and get(0) takes back its only entry. If the response
                // has no transaction, the list holds a null element and the converter throws
                // NullPointerException on it.
                List<TransactionDAO> transactionDAOList = new ArrayList<>();
                transactionDAOList.add(transactionHistoryModelDAO.getTransaction());
                transactionHistoryModelVO.setTransaction(convertTransactionDAOs(transactionDAOList).get(0));

                // Only the card id of the selected wallet card is carried into the result. The
                // response must include a selected wallet card, or getCardId is called on null.
                SSWalletCardVO selectedWalletCard = new SSWalletCardVO();
                selectedWalletCard.setCardId(transactionHistoryModelDAO.getSelectedWalletCard().getCardId());        
                
                transactionHistoryModelVO.setSelectedWalletCard(selectedWalletCard);

                onResultOnMainThread(serviceType, transactionHistoryModelVO, callback);
            }
        });
    }


    //  Convert TransactionCardDAO list to SSTransactionCardVO list
    public List<SSTransactionCardVO> convertTransactionCards(List<TransactionCardDAO> transactionCardDaoList) {
        // A null input list gives null, and an empty input list gives an empty list. Callers must
        // handle both cases.
        if (transactionCardDaoList != null) {
            List<SSTransactionCardVO> transactionCardVoList = new ArrayList<>();
            for (TransactionCardDAO transactionCardDAO : transactionCardDaoList) {
                SSTransactionCardVO transactionCardVO = new SSTransactionCardVO();

                // Each card keeps its wallet card id and load-more flag, and its nested
                // transactions go through convertTransactionDAOs. A null nested list therefore
                // becomes a null transaction list on the card.
                transactionCardVO.setWalletCardId(transactionCardDAO.getWalletCardId());
                transactionCardVO.setLoadMoreAvailable(transactionCardDAO.isLoadMoreAvailable());
                transactionCardVO.setTransactionList(convertTransactionDAOs(transactionCardDAO.getTransactionList()));

                transactionCardVoList.add(transactionCardVO);
            }
            return transactionCardVoList;
        } else {
            return null;
        }
    }

    

    // Convert TransactionDAO List into SSTransactionVO list
    private List<SSTransactionVO> convertTransactionDAOs(List<TransactionDAO> transactionDAOList) {
        // The same null rule applies as for cards: null in gives null out, empty in gives empty
        // out. Output order follows input order.
        if (transactionDAOList != null) {
            List<SSTransactionVO> transactionVOList = new ArrayList<SSTransactionVO>();

            for (TransactionDAO transactionDAO : transactionDAOList) {
                SSTransactionVO transactionVO = new SSTransactionVO();
                // Status and type ids are resolved through the fromId lookups of the core enum
                // types. Whatever fromId returns for an unknown id is stored as is.
                transactionVO.setTransactionStatus(SSMobileWalletCoreEnumType.TransactionStatusType.fromId(transactionDAO.getTransactionStatusId()));
                transactionVO.setTransactionType(SSMobileWalletCoreEnumType.TransactionType.fromId(transactionDAO.getTransactionTypeId()));
                transactionVO.setTransactionDateTime(transactionDAO.getTransactionDateTime());
                transactionVO.setTransactionId(transactionDAO.getTransactionId());

                // This else-if chain maps only the first non-null detail, in the order spending,
                // top-up, withdrawal, transfer, spending passthrough, refund, cashback, p2p. A DAO
                // carrying both spending and refund detail gets only the spending part. A DAO with
                // none of them yields a VO with only the four common fields.
                if (transactionDAO.getSpendingDetail() != null) {
                    SSSpendingDetailVO spendingDetailVO = new SSSpendingDetailVO();
                    // The bill payment VO and the card list are created before the checks below,
                    // but each is attached only when the matching DAO part is present.
                    SSBillPaymentDetailVO billPaymentModelVO = new SSBillPaymentDetailVO();
                    List<SSCardListVO> cardListVOS = new ArrayList<>();

                    spendingDetailVO.setChannelType(SSMobileWalletCoreEnumType.ChannelType.fromId(transactionDAO.getSpendingDetail().getChannelTypeId()));
                    spendingDetailVO.setAmountAuthorized(transactionDAO.getSpendingDetail().getAmountAuthorized());
                    spendingDetailVO.setMerchantName(transactionDAO.getSpendingDetail().getMerchantName());
                    spendingDetailVO.setApprovalCode(transactionDAO.getSpendingDetail().getApprovalCode());
                    spendingDetailVO.setProductDesc(transactionDAO.getSpendingDetail().getProductDesc());
                    spendingDetailVO.setCurrencyCode(transactionDAO.getSpendingDetail().getCurrencyCode());
                    spendingDetailVO.setForeignCurrencyCode(transactionDAO.getSpendingDetail().getForeignCurrencyCode());
                    spendingDetailVO.setForeignAmountAuthorized(transactionDAO.getSpendingDetail().getForeignAmountAuthorized());
                    spendingDetailVO.setPaymentMethod(transactionDAO.getSpendingDetail().getPaymentMethod());



                    // Bill payment detail is optional inside spending. Every bill field is copied
                    // one-to-one, with the method and type ids turned into enums through fromId.
                    if (transactionDAO.getSpendingDetail().getBillPaymentDetail() != null) { // check condition whether the bill payment model is null or not
                        billPaymentModelVO.setBillPaymentMethod(SSMobileWalletCoreEnumType.BillPaymentMethod.fromId(transactionDAO.getSpendingDetail().getBillPaymentDetail().getBillPaymentMethod()));
                        billPaymentModelVO.setBillPaymentTypeId(SSMobileWalletCoreEnumType.BillPaymentTypeId.fromId(transactionDAO.getSpendingDetail().getBillPaymentDetail().getBillPaymentTypeId()));
                        billPaymentModelVO.setBillTransactionId(transactionDAO.getSpendingDetail().getBillPaymentDetail().getBillTransactionId());
                        billPaymentModelVO.setProviderName(transactionDAO.getSpendingDetail().getBillPaymentDetail().getProviderName());
                        billPaymentModelVO.setServiceName(transactionDAO.getSpendingDetail().getBillPaymentDetail().getServiceName());
                        billPaymentModelVO.setAmount(transactionDAO.getSpendingDetail().getBillPaymentDetail().getAmount());
                        billPaymentModelVO.setBillNo(transactionDAO.getSpendingDetail().getBillPaymentDetail().getBillNo());
                        billPaymentModelVO.setCurrency(transactionDAO.getSpendingDetail().getBillPaymentDetail().getCurrency());
                        billPaymentModelVO.setBillName(transactionDAO.getSpendingDetail().getBillPaymentDetail().getBillName());
                        billPaymentModelVO.setBillAddress(transactionDAO.getSpendingDetail().getBillPaymentDetail().getBillAddress());
                        billPaymentModelVO.setBillId(transactionDAO.getSpendingDetail().getBillPaymentDetail().getBillId());
                        billPaymentModelVO.setBillCycle(transactionDAO.getSpendingDetail().getBillPaymentDetail().getBillCycle());
                        billPaymentModelVO.setProductCode(transactionDAO.getSpendingDetail().getBillPaymentDetail().getProductCode());
                        billPaymentModelVO.setQuantity(transactionDAO.getSpendingDetail().getBillPaymentDetail().getQuantity());
                        billPaymentModelVO.setDenom(transactionDAO.getSpendingDetail().getBillPaymentDetail().getDenom());
                        billPaymentModelVO.setTopupPhone(transactionDAO.getSpendingDetail().getBillPaymentDetail().getTopupPhone());
                        billPaymentModelVO.setTotalDiscount(transactionDAO.getSpendingDetail().getBillPaymentDetail().getTotalDiscount());

                        // Each CardListDAO becomes an SSCardListVO holding serial, PIN code and
                        // expiry date. The list is attached only when the DAO list is non-null, so
                        // a null list leaves the VO's list unset, while an empty one attaches an
                        // empty list.
                        if (transactionDAO.getSpendingDetail().getBillPaymentDetail().getCardListDAO() != null) { // check condition whether cardListDAO is null or not
                            for (CardListDAO cardListDAO : transactionDAO.getSpendingDetail().getBillPaymentDetail().getCardListDAO()) {
                                SSCardListVO cardListVO = new SSCardListVO();
                                cardListVO.setSerial(cardListDAO.getSerial());
                                cardListVO.setPinCode(cardListDAO.getPinCode());
                                cardListVO.setExpireDate(cardListDAO.getExpireDate());
                                cardListVOS.add(cardListVO);
                            }
                            billPaymentModelVO.setCardListVOList(cardListVOS);
                        }
                        // Attached inside the null check, so spending without bill payment detail
                        // leaves the bill payment VO unset.
                        spendingDetailVO.setBillPaymentModelVO(billPaymentModelVO);
                    }
                    transactionVO.setSpendingDetail(spendingDetailVO);
                } else if (transactionDAO.getTopUpDetail() != null) {
                    SSTopUpDetailVO topUpDetailVO = new SSTopUpDetailVO();
                    topUpDetailVO.setChannelType(SSMobileWalletCoreEnumType.ChannelType.fromId(transactionDAO.getTopUpDetail().getChannelTypeId()));
                    topUpDetailVO.setAmountAuthorized(transactionDAO.getTopUpDetail().getAmountAuthorized());
                    topUpDetailVO.setCardType(SSMobileWalletCoreEnumType.CardType.fromId(transactionDAO.getTopUpDetail().getCardTypeId()));
                    topUpDetailVO.setCurrencyCode(transactionDAO.getTopUpDetail().getCurrencyCode());
                    topUpDetailVO.setTopUpMethod(SSMobileWalletCoreEnumType.TopUpMethodType.fromId(transactionDAO.getTopUpDetail().getTopUpMethod()));
                    transactionVO.setTopUpDetail(topUpDetailVO);
                } else if (transactionDAO.getWithdrawalDetail() != null) {
                    // Withdrawal detail copies the bank account fields and both the local and the
                    // foreign amount and currency.
                    SSWithdrawalDetailVO withdrawalDetailVO = new SSWithdrawalDetailVO();
                    withdrawalDetailVO.setChannelType(SSMobileWalletCoreEnumType.ChannelType.fromId(transactionDAO.getWithdrawalDetail().getChannelTypeId()));
                    withdrawalDetailVO.setAmountAuthorized(transactionDAO.getWithdrawalDetail().getAmountAuthorized());
                    withdrawalDetailVO.setBankName(transactionDAO.getWithdrawalDetail().getBankName());
                    withdrawalDetailVO.setAccountNo(transactionDAO.getWithdrawalDetail().getAccountNo());
                    withdrawalDetailVO.setAccountName(transactionDAO.getWithdrawalDetail().getAccountName());
                    withdrawalDetailVO.setCurrencyCode(transactionDAO.getWithdrawalDetail().getCurrencyCode());
                    withdrawalDetailVO.setForeignAmountAuthorized(transactionDAO.getWithdrawalDetail().getForeignAmountAuthorized());
                    withdrawalDetailVO.setForeignCurrencyCode(transactionDAO.getWithdrawalDetail().getForeignCurrencyCode());
                    transactionVO.setWithdrawalDetail(withdrawalDetailVO);
                } else if (transactionDAO.getTransferDetail() != null) {
                    // Transfer detail maps channel and transfer input type through fromId. The
                    // name, amount, currency and description are copied as they are.
                    SSTransferDetailVO transferDetailVO = new SSTransferDetailVO();
                    transferDetailVO.setChannelType(SSMobileWalletCoreEnumType.ChannelType.fromId(transactionDAO.getTransferDetail().getChannelTypeId()));
                    transferDetailVO.setAmountAuthorized(transactionDAO.getTransferDetail().getAmountAuthorized());
                    transferDetailVO.setTransferName(transactionDAO.getTransferDetail().getTransferName());
                    transferDetailVO.setTransferInputType(SSMobileWalletCoreEnumType.TransferInputType.fromId(transactionDAO.getTransferDetail().getTransferInputTypeId()));
                    transferDetailVO.setCurrencyCode(transactionDAO.getTransferDetail().getCurrencyCode());
                    transferDetailVO.setDescription(transactionDAO.getTransferDetail().getDescription());
                    transactionVO.setTransferDetail(transferDetailVO);
                } else if (transactionDAO.getSpendingPassthroughDetail() != null) {
                    // Spending passthrough follows the same bill payment and card list mapping as
                    // spending, with the card type added. The bill payment VO goes into
                    // setBillPaymentDetail instead of setBillPaymentModelVO.
                    SSSpendingPassthroughDetailVO spendingPassthroughDetailVO = new SSSpendingPassthroughDetailVO();
                    SSBillPaymentDetailVO billPaymentModelVO = new SSBillPaymentDetailVO();
                    List<SSCardListVO> cardListVOS = new ArrayList<>();

                    spendingPassthroughDetailVO.setChannelType(SSMobileWalletCoreEnumType.ChannelType.fromId(transactionDAO.getSpendingPassthroughDetail().getChannelTypeId()));
                    spendingPassthroughDetailVO.setAmountAuthorized(transactionDAO.getSpendingPassthroughDetail().getAmountAuthorized());
                    spendingPassthroughDetailVO.setMerchantName(transactionDAO.getSpendingPassthroughDetail().getMerchantName());
                    spendingPassthroughDetailVO.setApprovalCode(transactionDAO.getSpendingPassthroughDetail().getApprovalCode());
                    spendingPassthroughDetailVO.setCardType(SSMobileWalletCoreEnumType.CardType.fromId(transactionDAO.getSpendingPassthroughDetail().getCardTypeId()));
                    spendingPassthroughDetailVO.setCurrencyCode(transactionDAO.getSpendingPassthroughDetail().getCurrencyCode());
                    spendingPassthroughDetailVO.setForeignAmountAuthorized(transactionDAO.getSpendingPassthroughDetail().getForeignAmountAuthorized());
                    spendingPassthroughDetailVO.setForeignCurrencyCode(transactionDAO.getSpendingPassthroughDetail().getForeignCurrencyCode());
                    spendingPassthroughDetailVO.setCurrencyCode(transactionDAO.getSpendingPassthroughDetail().getCurrencyCode());

                    // The same optional bill payment rule applies as in the spending branch:
                    // nothing is attached when the DAO has no bill payment detail.
                    if (transactionDAO.getSpendingPassthroughDetail().getBillPaymentDetail() != null) { // check condition whether the bill payment model is null or not
                        billPaymentModelVO.setBillPaymentMethod(SSMobileWalletCoreEnumType.BillPaymentMethod.fromId(transactionDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getBillPaymentMethod()));
                        billPaymentModelVO.setBillPaymentTypeId(SSMobileWalletCoreEnumType.BillPaymentTypeId.fromId(transactionDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getBillPaymentTypeId()));
                        billPaymentModelVO.setBillTransactionId(transactionDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getBillTransactionId());
                        billPaymentModelVO.setProviderName(transactionDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getProviderName());
                        billPaymentModelVO.setServiceName(transactionDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getServiceName());
                        billPaymentModelVO.setAmount(transactionDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getAmount());
                        billPaymentModelVO.setBillNo(transactionDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getBillNo());
                        billPaymentModelVO.setCurrency(transactionDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getCurrency());
                        billPaymentModelVO.setBillName(transactionDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getBillName());
                        billPaymentModelVO.setBillAddress(transactionDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getBillAddress());
                        billPaymentModelVO.setBillId(transactionDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getBillId());
                        billPaymentModelVO.setBillCycle(transactionDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getBillCycle());
                        billPaymentModelVO.setProductCode(transactionDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getProductCode());
                        billPaymentModelVO.setQuantity(transactionDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getQuantity());
                        billPaymentModelVO.setDenom(transactionDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getDenom());
                        billPaymentModelVO.setTopupPhone(transactionDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getTopupPhone());
                        billPaymentModelVO.setTotalDiscount(transactionDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getTotalDiscount());

                        // Card list entries are converted as in the spending branch, in input
                        // order, and attached only when the DAO list is non-null.
                        if (transactionDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getCardListDAO() != null) { // check condition whether cardListDAO is null or not
                            for (CardListDAO cardListDAO : transactionDAO.getSpendingPassthroughDetail().getBillPaymentDetail().getCardListDAO()) {
                                SSCardListVO cardListVO = new SSCardListVO();
                                cardListVO.setSerial(cardListDAO.getSerial());
                                cardListVO.setPinCode(cardListDAO.getPinCode());
                                cardListVO.setExpireDate(cardListDAO.getExpireDate());
                                cardListVOS.add(cardListVO);
                            }
                            billPaymentModelVO.setCardListVOList(cardListVOS);
                        }
                        spendingPassthroughDetailVO.setBillPaymentDetail(billPaymentModelVO);
                    }
                    transactionVO.setSpendingPassthroughDetail(spendingPassthroughDetailVO);
                } else if (transactionDAO.getRefundDetail() != null) {
                    // Refund detail carries the original transaction's amount and id next to the
                    // refunded amount, in local and foreign currency.
                    SSRefundDetailVO refundDetailVO = new SSRefundDetailVO();
                    refundDetailVO.setAmountAuthorized(transactionDAO.getRefundDetail().getAmountAuthorized());
                    refundDetailVO.setMerchantName(transactionDAO.getRefundDetail().getMerchantName());
                    refundDetailVO.setApprovalCode(transactionDAO.getRefundDetail().getApprovalCode());
                    refundDetailVO.setOriginalTransactionAmount(transactionDAO.getRefundDetail().getOriginalTransactionAmount());
                    refundDetailVO.setOriginalTransactionid(transactionDAO.getRefundDetail().getOriginalTransactionId());
                    refundDetailVO.setCurrencyCode(transactionDAO.getRefundDetail().getCurrencyCode());
                    refundDetailVO.setForeignCurrencyCode(transactionDAO.getRefundDetail().getForeignCurrencyCode());
                    refundDetailVO.setForeignAmountAuthorized(transactionDAO.getRefundDetail().getForeignAmountAuthorized());
                    transactionVO.setRefundDetail(refundDetailVO);
                } else if (transactionDAO.getCashbackDetail() != null) {
                    // Cashback detail holds only the amount, the campaign name and the currency.
                    SSCashbackDetailVO cashbackDetailVO = new SSCashbackDetailVO();
                    cashbackDetailVO.setAmountAuthorized(transactionDAO.getCashbackDetail().getAmountAuthorized());
                    cashbackDetailVO.setCampaignName(transactionDAO.getCashbackDetail().getCampaignName());
                    cashbackDetailVO.setCurrencyCode(transactionDAO.getCashbackDetail().getCurrencyCode());
                    transactionVO.setCashbackDetail(cashbackDetailVO);
                } else if (transactionDAO.getP2pDetail() != null) {
                    SSWalletTransferDetailVO walletTransferDetailVO = new SSWalletTransferDetailVO();
                    // The user profile VO is built by its own constructor from the DAO's profile
                    // object, before the other p2p fields are copied.
                    SSUserProfileVO userProfileVO = new SSUserProfileVO(transactionDAO.getP2pDetail().getUserProfile());
                    walletTransferDetailVO.setAmountAuthorized(transactionDAO.getP2pDetail().getAmountAuthorized());
                    walletTransferDetailVO.setTransferInputType(SSMobileWalletCoreEnumType.TransferInputType.fromId(transactionDAO.getP2pDetail().getTransferInputTypeId()));
                    walletTransferDetailVO.setCurrencyCode(transactionDAO.getP2pDetail().getCurrencyCode());
                    walletTransferDetailVO.setChannelType(SSMobileWalletCoreEnumType.ChannelType.fromId(transactionDAO.getP2pDetail().getChannelTypeId()));
                    walletTransferDetailVO.setTransferDesc(transactionDAO.getP2pDetail().getTransferDesc());
                    walletTransferDetailVO.setTransferNote(transactionDAO.getP2pDetail().getTransferNote());
                    walletTransferDetailVO.setUserProfile(userProfileVO);
                    transactionVO.setP2pDetail(walletTransferDetailVO);
                }

                // Each transaction is added whether or not any detail branch matched, so the
                // output list always has the same size as the input list.
                transactionVOList.add(transactionVO);
            }
            return transactionVOList;
        } else {
            return null;
        }
    }

    /**
     * Double-checked lazy creation. The field is volatile, so the unlocked check sees a fully
     * constructed mapper.
     */
    public static TransactionCardMapper getInstance() {
        if (instance == null) {
            // Locking on the class object serializes the creation of the instance between threads.
            synchronized (TransactionCardMapper.class) {
                // The second check stops two threads that both passed the unlocked check from each
                // building a mapper: the thread that locks later sees the instance already set.
                if (instance == null) {
                    instance = new TransactionCardMapper();
                }
            }
        }
        return instance;
    }

    public TransactionCardMapper() {
        // org.junit.Assert throws an AssertionError with this message whenever instance is already
        // set. A direct new after getInstance has run therefore fails, while the call from
        // getInstance passes because instance is still null at that point.
        Assert.assertTrue("Duplication of singleton instance", (instance == null));
    }
}
