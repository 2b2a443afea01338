package my.com.elnefen.SSMobileSuperksEngine.service.dao;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class FilterDAO {
	private Integer filterTypeId;
	private List<String> filterValues;
}
