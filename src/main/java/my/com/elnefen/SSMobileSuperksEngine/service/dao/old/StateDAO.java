package my.com.elnefen.SSMobileSuperksEngine.service.dao.old;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StateDAO {
	private String stateCode;
	private String stateName;
	private String countryCode;

	public StateDAO() {
	}

	public StateDAO(String stateCode, String stateName, String countryCode) {
		this.stateCode = stateCode;
		this.stateName = stateName;
		this.countryCode = countryCode;
	}
}
