package my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.FilterDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.StampDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.internal.dao.SuperksBaseModelDAO;

@Getter
@Setter
public class StampModelDAO extends SuperksBaseModelDAO {
	private int itemsPerPage = -1;
	private int pagingNo = -1;
	private Boolean hasNext = false;
	private List<FilterDAO> filterList;
	private String barcodeData;
	private StampDAO stamp;
	private List<StampDAO> stampList;

	public StampModelDAO() {
		super(SuperksEnumType.ModelType.StampModel.toString());
	}
}
