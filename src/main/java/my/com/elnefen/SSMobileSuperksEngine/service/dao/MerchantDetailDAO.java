package my.com.elnefen.SSMobileSuperksEngine.service.dao;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class MerchantDetailDAO {
	private String merchantId;
	private String merchantName;
	private String merchantLocalName;
	private String merchantLogoUrl;
	private String category;
}
