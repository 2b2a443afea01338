package my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class SSSuperksUserProfileVO implements Serializable {
	private String fullName;
	private String mobileNo;
	private String mobileNoCountryCode;
	private SSSuperksAddressVO deliveryAddress;
}
