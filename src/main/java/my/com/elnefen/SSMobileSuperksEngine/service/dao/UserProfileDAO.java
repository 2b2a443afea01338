package my.com.elnefen.SSMobileSuperksEngine.service.dao;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class UserProfileDAO {
	private String fullName;
	private String mobileNo;
	private String mobileNoCountryCode;
	private AddressDAO deliveryAddress;
}
