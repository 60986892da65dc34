/*
 * Keeps game-wide settings and state in static fields read and written across the program:
 * language and option labels, match and cup durations with their half-time values, selected teams,
 * difficulty, formations, team property arrays and movement speeds. Settings and cup progress are
 * persisted through the simple.output FileSystem singleton. Each save deletes and recreates its
 * file, and each load reads the fields back in the same order they were written. Movement speeds
 * start at fixed defaults, and recalculateSpeed rescales them to the pitch width.
 */
package sk.minotra.spf;

import simple.output.File;
import simple.output.FileSystem;

public class Globals {

	/**
	 * Values 0 to 4, the same range as the five slots of the property arrays below.
	 */
	static final int PLAYER_SPEED = 0;
	static final int PLAYER_ATTACK = 1;
	static final int PLAYER_AGRESSIVITY = 2;
	static final int PLAYER_DEFENCE = 3;
	static final int PLAYER_TECHNIQUE = 4;

	static final String strGameName = "PRO FOOTBALL 2019";
	static final String FILENAME = "spf_profile";
	/**
	 * Six entries in the same order as strLanguage.
	 */
	public static String strPause[] = {"PAUSED", "PAUSE", "PAUSADO", "PAUSE", "PAUSA", "PAUSA"};
	public static boolean bMusic = false;
	public static int iSelectedLang = 0;
	public static String strLang = "EN";
	public static int iCupTimeMin = 3;
	public static int iCupTimeSec = 0;
	public static int iTimeMin = 3;
	public static int iTimeSec = 0;
	public static int iMyTeamIdx = 0;
	public static int iMyTeamFlagSet = 0;
	public static int iMyTeamFlagIdx = 0;
	public static int iEnemyTeamIdx = 0;
	public static int iCupHalfTimeMin;
	public static int iCupHalfTimeSec;
	public static int iHalfTimeMin;
	public static int iHalfTimeSec;
	public static int iSelectedDiff = 0;

	public static String strLanguage[] = {"EN", "DE", "ES", "FR", "PT", "IT"};
	public static String strNations[] = {"IND", "ESP", "GER", "FRA", "ITA", "ALG", "USA", "ENG", "POR", "BRA", "ARG", "CHI", "MEX", "COL", "TUR", "RSA"};
	public static String strHeader[] = {"W", "L", "D", "S", "P"};

	public static String strDiff[] = {"EASY", "MEDIUM", "HARD"};

	public static int iFormations = 4;
	public static String strFormations[] = {"4 - 4 - 2", "4 - 3 - 2 - 1", "4 - 2 - 2 - 2", "5 - 3 - 2"};
	/**
	 * Each formation holds ten role values, one for each of FootbalTeam's slots 0 to 9. iFormation
	 * aliases one of these arrays rather than copying it.
	 */
	public static int iFormation1[] = {2, 3, 5, 6, 12, 13, 15, 16, 23, 25};
	public static int iFormation2[] = {3, 5, 7, 11, 12, 14, 16, 18, 20, 24};
	public static int iFormation3[] = {3, 5, 7, 11, 13, 15, 17, 21, 23, 25};
	public static int iFormation4[] = {2, 3, 4, 5, 6, 14, 16, 12, 23, 25};
	public static int iFormation[] = iFormation1;

	public static void prepareOptionTexts() {
		// Overwrites the three built-in difficulty labels with strings from the text resources.
		strDiff[0] = MyApplication.resTxt.getString("17");
		strDiff[1] = MyApplication.resTxt.getString("18");
		strDiff[2] = MyApplication.resTxt.getString("19");
	}

	/**
	 * An idx outside 0 to 3 leaves the current formation unchanged.
	 */
	public static void changeFormation(int idx) {
		if (idx == 0)
			iFormation = iFormation1;
		else if (idx == 1)
			iFormation = iFormation2;
		else if (idx == 2)
			iFormation = iFormation3;
		else if (idx == 3)
			iFormation = iFormation4;
	}

	/**
	 * Halves the match time. An odd minute count carries 30 seconds, so 5:40 gives 2 minutes and
	 * 20+30 = 50 seconds, and 3:00 gives 1:30. An odd second count is truncated, so 3:01 also
	 * gives 1:30.
	 */
	public static void recalculateTime() {
		iHalfTimeMin = iTimeMin >> 1;
		iHalfTimeSec = (iTimeSec >> 1) + ((iTimeMin % 2 == 0) ? 0 : 30);
	}

	/**
	 * Same halving for the cup time, for example 3:00 becoming 1:30.
	 */
	public static void recalculateTimeCup() {
		iCupHalfTimeMin = iCupTimeMin >> 1;
		iCupHalfTimeSec = (iCupTimeSec >> 1) + ((iCupTimeMin % 2 == 0) ? 0 : 30);
	}

	public static int iEnemyTeamProperties[] = new int[5];
	public static int iPlayerTeamProperties[] = new int[5];

	/**
	 * Only the player's array is zeroed; iEnemyTeamProperties keeps its values.
	 */
	public static void restartStats() {
		for (int i = 0; i < 5; i++) {
			iPlayerTeamProperties[i] = 0;
		}
	}

	public static boolean existSave() {
		return FileSystem.getSingleton().fileExistsAtPath(FILENAME);
	}

	/**
	 * The write order (music flag, difficulty, minutes, seconds, language, cup seconds, cup
	 * minutes) must match load exactly, because the file has no field tags.
	 */
	public static void save() {
		FileSystem pFileSystem = FileSystem.getSingleton();
		pFileSystem.deleteFileAtPath(FILENAME);
		File pFile = pFileSystem.createFileAtPath(FILENAME);
		pFile.writeBool(bMusic);
		pFile.writeInt(iSelectedDiff);
		pFile.writeInt(iTimeMin);
		pFile.writeInt(iTimeSec);
		pFile.writeInt(iSelectedLang);
		pFile.writeInt(iCupTimeSec);
		pFile.writeInt(iCupTimeMin);
		pFile.close();
	}

	/**
	 * If the file cannot be opened, every setting keeps its current value.
	 */
	public static void load() {
		File pFile = FileSystem.getSingleton().openFileAtPathForReadingOnly(FILENAME);
		if (pFile != null) {
			bMusic = pFile.readBool();
			iSelectedDiff = pFile.readInt();
			iTimeMin = pFile.readInt();
			iTimeSec = pFile.readInt();
			iSelectedLang = pFile.readInt();
			iCupTimeSec = pFile.readInt();
			iCupTimeMin = pFile.readInt();
			pFile.close();
		}
	}

	static final String CUP_FILENAME = "spf_cup";

	/**
	 * Layout is phase, group size, then Cup.TEAMS records of seven ints each in fixed field order,
	 * and loadCup reads the same layout back.
	 */
	public static void saveCup() {
		FileSystem pFileSystem = FileSystem.getSingleton();
		pFileSystem.deleteFileAtPath(CUP_FILENAME);
		File pFile = pFileSystem.createFileAtPath(CUP_FILENAME);

		pFile.writeInt(MyApplication.cup.iCurrentPhaseOfChampionship);
		pFile.writeInt(MyApplication.cup.iGroupSize);
		for (int i = 0; i < Cup.TEAMS; i++) {
			pFile.writeInt(MyApplication.cup.iCupTeams[i][Cup.NATION]);
			pFile.writeInt(MyApplication.cup.iCupTeams[i][Cup.WINS]);
			pFile.writeInt(MyApplication.cup.iCupTeams[i][Cup.LOSSES]);
			pFile.writeInt(MyApplication.cup.iCupTeams[i][Cup.DRAWS]);
			pFile.writeInt(MyApplication.cup.iCupTeams[i][Cup.POINTS]);
			pFile.writeInt(MyApplication.cup.iCupTeams[i][Cup.GOALS]);
			pFile.writeInt(MyApplication.cup.iCupTeams[i][Cup.KNOCKOUT]);
		}
		pFile.close();
	}

	public static void loadCup() {
		File pFile = FileSystem.getSingleton().openFileAtPathForReadingOnly(CUP_FILENAME);
		if (pFile != null) {
			// Resetting first leaves any cup state not stored in the file at its reset values
			// before the stored fields overwrite the rest.
			MyApplication.cup.resetCup();
			MyApplication.cup.iCurrentPhaseOfChampionship = pFile.readInt();
			MyApplication.cup.iGroupSize = pFile.readInt();
			for (int i = 0; i < Cup.TEAMS; i++) {
				MyApplication.cup.iCupTeams[i][Cup.NATION] = pFile.readInt();
				MyApplication.cup.iCupTeams[i][Cup.WINS] = pFile.readInt();
				MyApplication.cup.iCupTeams[i][Cup.LOSSES] = pFile.readInt();
				MyApplication.cup.iCupTeams[i][Cup.DRAWS] = pFile.readInt();
				MyApplication.cup.iCupTeams[i][Cup.POINTS] = pFile.readInt();
				MyApplication.cup.iCupTeams[i][Cup.GOALS] = pFile.readInt();
				MyApplication.cup.iCupTeams[i][Cup.KNOCKOUT] = pFile.readInt();
			}
			pFile.close();
		}
	}

	public static void deletCup() {
		FileSystem pFileSystem = FileSystem.getSingleton();
		pFileSystem.deleteFileAtPath(CUP_FILENAME);
	}

	public static boolean existCupSave() {
		return FileSystem.getSingleton().fileExistsAtPath(CUP_FILENAME);
	}

	/**
	 * Defaults used until recalculateSpeed scales them.
	 */
	public static int SPEED_WITH_BALL = 7;
	public static int SPEED_NORMAL = 8;
	public static int SPEED_SPRINT = 9;
	public static int SPEED_TARGETING = 10;
	public static int SPEED_TACKLING = 15;

	public static int getDnAdd() {
		return 0;
	}

	public static int getUpAdd() {
		return 0;
	}

	public static void recalculateSpeed() {
		// Multiplying before dividing keeps integer precision, so PITCH_W 1430 gives 14, 16, 18,
		// 20 and 30, and PITCH_W 715 leaves the defaults unchanged.
		SPEED_WITH_BALL = 7 * Pitch.PITCH_W / 715;
		SPEED_NORMAL = 8 * Pitch.PITCH_W / 715;
		SPEED_SPRINT = 9 * Pitch.PITCH_W / 715;
		SPEED_TARGETING = 10 * Pitch.PITCH_W / 715;
		SPEED_TACKLING = 15 * Pitch.PITCH_W / 715;
	}

}
