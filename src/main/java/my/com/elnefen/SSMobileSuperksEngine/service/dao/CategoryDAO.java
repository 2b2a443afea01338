package my.com.elnefen.SSMobileSuperksEngine.service.dao;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CategoryDAO {
	private String category;
	private String categoryName;

	public CategoryDAO() {
	}

	public CategoryDAO(String category, String categoryName) {
		this.category = category;
		this.categoryName = categoryName;
	}
}
