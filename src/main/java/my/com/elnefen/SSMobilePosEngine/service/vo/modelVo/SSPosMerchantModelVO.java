/*
 * A response model that carries merchant detail and group, barcode data and a table id on top of
 * SSPosResponseVO.
 */
package my.com.elnefen.SSMobilePosEngine.service.vo.modelVo;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import my.com.elnefen.SSMobilePosEngine.service.vo.SSPosResponseVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosMerchantDetailVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosMerchantGroupVO;

@Getter
@Setter
@NoArgsConstructor
public class SSPosMerchantModelVO extends SSPosResponseVO
{
	private String 				barcodeData;
	private SSPosMerchantDetailVO merchantDetail;
	private SSPosMerchantGroupVO merchantGroup;
	/**
	 * This is a raw int, while SSPosOrderDetailVO holds the receival type as an enum, and it reads
	 * 0 when unset.
	 */
	private int 				orderReceivalTypeId;
	private String 				tableId;
}
