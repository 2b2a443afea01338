package my.com.elnefen.SSMobileSuperksEngine.service.dao;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class AddressDAO {
	private String addressLine1;
	private String addressLine2;
	private String postalCode;
	private String city;
	private String state;
}
