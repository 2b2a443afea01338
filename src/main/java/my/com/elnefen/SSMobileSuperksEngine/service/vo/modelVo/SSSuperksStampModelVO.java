package my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksFilterVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksStampVO;

@Getter
@Setter
@NoArgsConstructor
public class SSSuperksStampModelVO extends SSSuperksResponseVO {
	private int itemsPerPage;
	private int pagingNo;
	private Boolean hasNext = false;
	private List<SSSuperksFilterVO> filterList;
	private String barcodeData;
	private SSSuperksStampVO stamp;
	private List<SSSuperksStampVO> stampList;
}
