package my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;

@Getter
@Setter
@NoArgsConstructor
public class SSSuperksFilterVO implements Serializable {
	private SSMobileSuperksEnumType.FilterType filterType;
	private List<String> filterValues;
}
