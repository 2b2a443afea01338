package my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksMemberPointsDetailVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTierDetailVO;

@Getter
@Setter
@NoArgsConstructor
public class SSSuperksTierModelVO extends SSSuperksResponseVO {
	private SSSuperksMemberPointsDetailVO memberPointsDetail;
	private SSSuperksTierDetailVO tierDetailVO;
	private List<SSSuperksTierDetailVO> tierDetailList;
}
