package my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class SSSuperksMerchantDetailVO extends SSSuperksResponseVO {
	private String merchantId;
	private String merchantName;
	private String merchantLocalName;
	private String merchantLogoUrl;
	private String category;
}
