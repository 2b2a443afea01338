/*
 * A response model that adds a merchant id and a list of item categories to whatever
 * SSPosResponseVO provides, with accessors from Lombok.
 */
package my.com.elnefen.SSMobilePosEngine.service.vo.modelVo;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import my.com.elnefen.SSMobilePosEngine.service.vo.SSPosResponseVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosItemCategoryVO;

@Getter
@Setter
@NoArgsConstructor
public class SSPosItemCategoryModelVO extends SSPosResponseVO
{
	private List<SSPosItemCategoryVO> itemCategoryList;
	private String 				merchantId;
}
