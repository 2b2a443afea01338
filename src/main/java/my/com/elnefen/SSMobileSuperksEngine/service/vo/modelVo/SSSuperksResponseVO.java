package my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Base of every model the engine hands back; the identity fields are copied onto each request.
 */
@Getter
@Setter
@NoArgsConstructor
public class SSSuperksResponseVO implements Serializable {
	private String udid;
	private String userId;
	private String notificationToken;
}
