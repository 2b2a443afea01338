package my.com.elnefen.SSMobileSuperksEngine.service.dao;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class StampCollectionDetailDAO {
	private MerchantDetailDAO merchantDetail;
	private String stampCollectionDateTime;
}
