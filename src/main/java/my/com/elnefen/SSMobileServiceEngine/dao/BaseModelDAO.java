/*
 * Root of the model hierarchy, identified by a public modelType string. The nested factory passes
 * "modelType" to RuntimeTypeAdapterFactory as the field name that picks the subclass. It then
 * registers each entry of the supplied map as a subtype under its key. For example, a map holding
 * "user" mapped to a class C leads to registerSubtype(C, "user").
 */
package my.com.elnefen.SSMobileServiceEngine.dao;

import java.util.HashMap;
import java.util.Iterator;

import my.com.elnefen.SSMobileUtilEngine.parser.RuntimeTypeAdapterFactory;

public class BaseModelDAO
{
	// ******************************************************************************
	// * Properties
	// ******************************************************************************
	public String	modelType;

	// ******************************************************************************
	// * Constructor
	// ******************************************************************************
	public BaseModelDAO(String modelType)
	{
		// No validation is done, so modelType may be null or any string.
		this.modelType = modelType;
	}

	// ******************************************************************************
	// * JSONAdapterFactory
	// ******************************************************************************
	// JSONAdapter class
	static public final class JsonAdapterFactory extends RuntimeTypeAdapterFactory<BaseModelDAO>
	{
		public JsonAdapterFactory(HashMap<String, Class<? extends BaseModelDAO>> modelDAOHashMap)
		{
			// This name must match the public field modelType above, or the factory's
			// discriminator will not line up with the field.
			super(BaseModelDAO.class, "modelType");

			// Register child/custom model DAO(es)
			if (modelDAOHashMap != null)
			{
				String modelTypeName;
				
				// Register child/custom class by modelType name
				for (Iterator<String> i = modelDAOHashMap.keySet().iterator(); i.hasNext();)
				{
					modelTypeName = i.next();
					registerSubtype(modelDAOHashMap.get(modelTypeName), modelTypeName);
				}
			}
		}
	}
}
