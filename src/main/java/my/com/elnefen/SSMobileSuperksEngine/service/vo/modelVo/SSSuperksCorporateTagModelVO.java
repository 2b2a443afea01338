package my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksCorporateTagDetailVO;

@Getter
@Setter
@NoArgsConstructor
public class SSSuperksCorporateTagModelVO extends SSSuperksResponseVO {
	private SSSuperksCorporateTagDetailVO corporateTagDetail;
}
