package my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMerchantDetailVO;

@Getter
@Setter
@NoArgsConstructor
public class SSSuperksStampCollectionDetailVO implements Serializable {
	private SSSuperksMerchantDetailVO merchantDetail;
	private String stampCollectionDateTime;
}
