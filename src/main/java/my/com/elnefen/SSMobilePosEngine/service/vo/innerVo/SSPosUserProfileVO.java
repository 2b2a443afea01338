/*
 * Holds a user's contact fields as strings, with the mobile number and its country code kept
 * apart.
 */
package my.com.elnefen.SSMobilePosEngine.service.vo.innerVo;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class SSPosUserProfileVO implements Serializable 
{
	private String 				email;
	private String 				mobileNo;
	private String 				mobileNoCountryCode;
	private String 				nickName;
}
