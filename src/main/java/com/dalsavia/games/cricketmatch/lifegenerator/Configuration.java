/*
 * Loads game settings from the app's string resources into one lazily created instance and keeps
 * the writable base path in the static cocosFilePath. setConfigrationReady must run after
 * CricketMatch.myActivity is available and before the getters are used, or the values stay null.
 * Every value except the debug flag is kept as the raw resource string.
 */
package com.dalsavia.games.cricketmatch.lifegenerator;

import com.dalsavia.games.cricketmatch.CricketMatch;

import org.cocos2dx.lib.Cocos2dxHelper;

public class Configuration {

    /**
     * Computed when the class loads and computed again in setConfigrationReady. LeanPlumFiles and
     * getLeanPlumFileName use it as the base directory for their paths.
     */
    public static String cocosFilePath ="/data/data/"+Cocos2dxHelper.getCocos2dxPackageName()+"/";
    private static Configuration config = null;

    private String LeanPlumFileName;
    private String StagesFileUrl;
    private String StagesFileName;
    private String GameConfigUrl;
    private String GameConfigName;
    private boolean isDebug;

    private Configuration(){

    }

    public static synchronized Configuration getInstance(){
        if(config==null){
            config = new Configuration();
        }
        return config;
    }

    /**
     * Each value is found by resource name with getIdentifier in the app's own package and then
     * read with getString. getIdentifier returns 0 for an unknown name, and getString(0) throws
     * Resources.NotFoundException. So every named string must be defined, or the method stops
     * partway and leaves the later fields unset.
     */
    public void setConfigrationReady(){

        cocosFilePath = "/data/data/"+Cocos2dxHelper.getCocos2dxPackageName()+"/";
        // File name from Leanplum

        String leanPlumFileName = "LeanplumFileName";
        int resID = CricketMatch.myActivity.getApplicationContext().getResources().getIdentifier(leanPlumFileName , "string",CricketMatch.myActivity.getApplicationContext().getPackageName());
        // The bare name is stored here, and getLeanPlumFileName adds the base path when it is
        // read.
        LeanPlumFileName =  CricketMatch.myActivity.getApplicationContext().getResources().getString(resID);

        // Debugging variable
        String debug = "Debug";
        resID = CricketMatch.myActivity.getApplicationContext().getResources().getIdentifier(debug , "string",CricketMatch.myActivity.getApplicationContext().getPackageName());
        // The debug local is reused, so from here on it holds the resource value rather than the
        // resource name.
        debug =  CricketMatch.myActivity.getApplicationContext().getResources().getString(resID);


        // Stages.json file url
        String stageFileUrl = "StageFileUrl";
        resID = CricketMatch.myActivity.getApplicationContext().getResources().getIdentifier(stageFileUrl , "string",CricketMatch.myActivity.getApplicationContext().getPackageName());
        setStagesFileUrl(CricketMatch.myActivity.getApplicationContext().getResources().getString(resID));


        // Stages.json file name
        String stagesFileName = "StageFileName";
        resID = CricketMatch.myActivity.getApplicationContext().getResources().getIdentifier(stagesFileName , "string",CricketMatch.myActivity.getApplicationContext().getPackageName());
        setStagesFileName(CricketMatch.myActivity.getApplicationContext().getResources().getString(resID));

        // Game config file name

        String gameConfigFile = "GameConfigFile";
        resID = CricketMatch.myActivity.getApplicationContext().getResources().getIdentifier(gameConfigFile , "string",CricketMatch.myActivity.getApplicationContext().getPackageName());
        setGameConfigName(CricketMatch.myActivity.getApplicationContext().getResources().getString(resID));

        // Game config url
        String gameConfigUrl = "GameConfigUrl";
        resID = CricketMatch.myActivity.getApplicationContext().getResources().getIdentifier(gameConfigUrl , "string",CricketMatch.myActivity.getApplicationContext().getPackageName());
        setGameConfigUrl(CricketMatch.myActivity.getApplicationContext().getResources().getString(resID));

        // Maximum life count
        String maxLifeCountKey = "MaxLifeCount";
        resID = CricketMatch.myActivity.getApplicationContext().getResources().getIdentifier(maxLifeCountKey , "string",CricketMatch.myActivity.getApplicationContext().getPackageName());
        // The count is stored unparsed, so converting it to a number is left to whoever reads it.
        setMaxLifeCount(CricketMatch.myActivity.getApplicationContext().getResources().getString(resID));

        // Life generation time
        String maxGenerationTime = "MaxGenerationTime";
        resID = CricketMatch.myActivity.getApplicationContext().getResources().getIdentifier(maxGenerationTime , "string",CricketMatch.myActivity.getApplicationContext().getPackageName());
        setMaxLifeGenTime(CricketMatch.myActivity.getApplicationContext().getResources().getString(resID));


        // Only the text "True", in any letter case, turns debug on. Values such as "1" or "yes"
        // leave it off.
        if(debug.equalsIgnoreCase("True")){
            isDebug = true;
        }else{
            isDebug = false;
        }

    }

    /**
     * Unlike the stage and game config name getters, this returns a full path. For example,
     * package com.x and the name a.json give "/data/data/com.x/a.json".
     */
    public String getLeanPlumFileName() {
        return cocosFilePath + LeanPlumFileName;
    }

    public boolean isDebug() {

        return isDebug;
    }

    public String getStagesFileUrl() {
        return StagesFileUrl;
    }

    public void setStagesFileUrl(String stagesFileUrl) {
        StagesFileUrl = stagesFileUrl;
    }

    public String getStagesFileName() {
        return StagesFileName;
    }

    public void setStagesFileName(String stagesFileName) {
        StagesFileName = stagesFileName;
    }

    public String getGameConfigName() {
        return GameConfigName;
    }

    public void setGameConfigName(String gameConfigName) {
        GameConfigName = gameConfigName;
    }

    public String getGameConfigUrl() {
        return GameConfigUrl;
    }

    public void setGameConfigUrl(String gameConfigUrl) {
        GameConfigUrl = gameConfigUrl;
    }

    /**
     * maxLifeGenTime is filled from the MaxGenerationTime resource, and maxLifeCount from
     * MaxLifeCount.
     */
    private String maxLifeGenTime;
    private String maxLifeCount;

    public String getMaxLifeGenTime() {
        return maxLifeGenTime;
    }

    public void setMaxLifeGenTime(String maxLifeGenTime) {
        this.maxLifeGenTime = maxLifeGenTime;
    }

    public String getMaxLifeCount() {
        return maxLifeCount;
    }

    public void setMaxLifeCount(String maxLifeCount) {
        this.maxLifeCount = maxLifeCount;
    }
}
