package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import java.util.List;

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSParameterVO;

/**
 * Initialisation result holding a list of configuration parameters; the list is null until it is
 * set.
 */
public class SSInitModelVO extends SSResponseVO {

    /** The configuration list. */
    private List<SSParameterVO> configurationList;

    /**
     * SS init model VO constructor.
     */
    public SSInitModelVO() {
        super();
    }

    /**
     * Gets the configuration list.
     *
     * @return the configuration list
     */
    public List<SSParameterVO> getConfigurationList() {
        return configurationList;
    }

    /**
     * Sets the configuration list.
     *
     * @param configurationList the new configuration list
     */
    public void setConfigurationList(List<SSParameterVO> configurationList) {
        // Stores the given list itself, without copying it.
        this.configurationList = configurationList;
    }
}
