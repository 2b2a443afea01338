package my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class SSSuperksCorporateTagDetailVO implements Serializable {
	private String corporateTagCode;
	private String corporateTagName;
	private String corporateTagImageUrl;
	private String corporateTagDescription;
	private String linkedDate;
	private List<String> benefits;
	private List<String> tnc;
	private boolean performLink;
}
