package my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class SSSuperksAddressVO implements Serializable {
	private String addressLine1;
	private String addressLine2;
	private String postalCode;
	private String city;
	private String state;
}
