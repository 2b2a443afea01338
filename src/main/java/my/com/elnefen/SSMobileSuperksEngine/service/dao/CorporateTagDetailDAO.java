package my.com.elnefen.SSMobileSuperksEngine.service.dao;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class CorporateTagDetailDAO {
	private String corporateTagCode;
	private String corporateTagName;
	private String corporateTagImageUrl;
	private String corporateTagDescription;
	private String linkedDate;
	private List<String> benefits;
	private List<String> tnc;
	private Boolean performLink;
}
