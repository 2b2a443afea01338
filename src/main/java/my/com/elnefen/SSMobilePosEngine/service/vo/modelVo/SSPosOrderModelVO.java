/*
 * A response model for order queries: one order detail, a list of order details, filters, and
 * paging fields for the page number, the page size and whether more results remain.
 */
package my.com.elnefen.SSMobilePosEngine.service.vo.modelVo;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import my.com.elnefen.SSMobilePosEngine.service.vo.SSPosResponseVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosFilterVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosMerchantDetailVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosOrderDetailVO;

@Getter
@Setter
@NoArgsConstructor
public class SSPosOrderModelVO extends SSPosResponseVO 
{
	private List<SSPosFilterVO>	filterList;
	/**
	 * For this boolean, Lombok names the accessors isLoadMoreAvailable and setLoadMoreAvailable,
	 * and the field is false until set.
	 */
	private boolean 			isLoadMoreAvailable;
	private int 				itemsPerPage;
	private SSPosMerchantDetailVO merchantDetail;
	private SSPosOrderDetailVO 	orderDetail;
	private List<SSPosOrderDetailVO>	orderDetailList;
	private int 				pagingNo;
}
