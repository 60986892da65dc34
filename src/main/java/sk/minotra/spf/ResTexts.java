/*
 * Chooses the language folder for the text file once, when the class is first initialized, then
 * looks strings up by id in that binary file. The static block stores a language index and name in
 * Globals from the device locale and builds STRING_BIN from them; a saved choice then overrides
 * both. getString rescans the file on each call, getHashedString caches its answers, and setPath
 * rebuilds the path after Globals.strLang changes. loadTextResource separately reads a whole
 * resource into stringBuffer and decodes it with fromUTF8.
 */
package sk.minotra.spf;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

import simple.core.Device;

class ResTexts
    {
        public StringBuffer stringBuffer = new StringBuffer();
        /**
         * Cache behind getHashedString; setPath does not clear it, so ids already cached keep the
         * text read from the earlier file.
         */
        final Hashtable hashedStrings = new Hashtable();
                                                
        public static String STRING_BIN = "/assets/lang/en/text.csr";
        
        static {
            String strDefaultLanguage = Device.getSingleton().getPropertyAsString("locale");
            
            boolean bSupported = false;
            bSupported |= strDefaultLanguage.startsWith("en"); //English
            bSupported |= strDefaultLanguage.startsWith("de"); //German
            bSupported |= strDefaultLanguage.startsWith("fr"); //French
            bSupported |= strDefaultLanguage.startsWith("es"); //Spanish
            bSupported |= strDefaultLanguage.startsWith("pt"); //Portuguese
            bSupported |= strDefaultLanguage.startsWith("it"); //Italian
            
            // getLangIdx matches exact two-letter codes only, so an unsupported locale such as ja,
            // or any code with a region part, gets index 0.
            Globals.iSelectedLang = getLangIdx(strDefaultLanguage.toLowerCase());
            if (bSupported) {
                    STRING_BIN = "/assets/lang/" + strDefaultLanguage.toLowerCase() + "/text.csr";
                    Globals.strLang = strDefaultLanguage;
            } else {
                    STRING_BIN = "/assets/lang/" + "en" + "/text.csr";
                    Globals.strLang = "en";
            }
            
	        // a saved language choice overrides the device locale
	        if (Globals.existSave()){
	                Globals.load();
	                // Globals.load() must run first, since returnLangByIDx reads whatever index it
	                // leaves in Globals.iSelectedLang.
	                STRING_BIN = "/assets/lang/" + returnLangByIDx().toLowerCase() + "/text.csr";
	                Globals.strLang = returnLangByIDx();
	        }
        }
        
       /**
        * Inverse of getLangIdx: indexes 0 to 5 give en, de, es, fr, pt and it, and any other index
        * gives en.
        */
       static String returnLangByIDx() {
                switch (Globals.iSelectedLang) {
                case 0:
                        return "en";
                case 1:
                        return "de";
                case 2:
                        return "es";
                case 3:
                        return "fr";
                case 4:
                        return "pt";
                case 5:
                        return "it";
                default:
                        return "en";
                }
       }

        /**
         * Switching on a String throws NullPointerException for null; a string with no matching
         * case keeps 0, e.g. "fr" gives 3 but "FR" gives 0.
         */
        static int getLangIdx(String strLang) {
            int iLoadLangID = 0;
                
            switch (strLang) {
                case "en":
                    iLoadLangID = 0;
                    break;
                case "de":
                    iLoadLangID = 1;
                    break;
                case "es":
                    iLoadLangID = 2;
                    break;
                case "fr":
                    iLoadLangID = 3;
                    break;
                case "pt":
                    iLoadLangID = 4;
                    break;
                case "it":
                    iLoadLangID = 5;
                    break;
            }
            
            return iLoadLangID;
        }

        /**
         * Call after changing Globals.strLang; getString reads the new file from then on.
         */
        static final void setPath()
        {
              STRING_BIN = "/assets/lang/" + Globals.strLang.toLowerCase() + "/text.csr";
        }
        
        
        /**
         * Decodes UTF-8 by hand from the lead byte of each sequence: below 128 is one byte, below
         * 224 two bytes, and anything else three bytes. Each char uses at least one byte, so an
         * output array of the input length is always big enough, and nIt counts the chars written.
         * A sequence cut off at the end of the array moves nIt2 past it and throws
         * ArrayIndexOutOfBoundsException.
         */
        String fromUTF8   (byte[] chData) {
        	
	        int      nLength = chData.length;
	        char[] chOut   = new char[nLength];
	        
	        int nIt = 0;
	        int nIt2 = 0;
	
	        while (nIt2 < nLength) {
	            char ch1 = (char)(chData[nIt2] & (0xFF));
	            if (ch1 < 128) {    
	            	//One Byte Values
	
	                chOut[nIt] = ch1;
	                nIt++;
	            }
	            else if (ch1 < 224) {
	                //Two Byte Values
	                ch1 = (char)((( ch1 & (0x1F))) << 6);
	                // Example: bytes 0xC3 0xA9 give (0x03 << 6) | 0x29 = 0xE9.
	                nIt2++;
	                char ch2 = (char)(chData[nIt2] & (0x3F));
	                ch1 |= ch2;
	
	                chOut[nIt] = ch1;
	                nIt++;
	            } else {
	                //Three Byte Values
	                ch1 = (char)((( ch1 & (0x0F))) << 12);
	                nIt2++;
	                char ch2 = (char)(chData[nIt2] & (0x3F));
	                ch1 |= (ch2 << 6);
	                nIt2++;
	                char ch3 = (char)(chData[nIt2] & (0x3F));
	                // Bytes 0xEF 0xBB 0xBF decode to 0xF000 | 0xEC0 | 0x3F = 0xFEFF, which the
	                // check below drops.
	                ch1 |= ch3;
	
	                // skip the byte order mark
	                if (ch1 != 0xFEFF) {
	                    chOut[nIt] = ch1;
	                    nIt++;
	                }
	            }
	            
	            nIt2++;
	        }
	        
	        return new String(chOut, 0, nIt);
        }

        /**
         * Returns true only when the whole resource was read. The reader uses the platform default
         * charset; the chars are then turned back into bytes with that same default and decoded
         * again by fromUTF8, whose result replaces the buffer.
         */
        final boolean loadTextResource(String resName){System.out.println("loadTextResource() - in");
                boolean result = false;
                stringBuffer.setLength(0);
                try {
                        InputStream is = getClass().getResourceAsStream(resName);
                        InputStreamReader isr = new InputStreamReader(is);
                        
                        for  (int ch = isr.read(); ch != -1; ch = isr.read())
                            stringBuffer.append((char)ch);
                        isr.close();
                        
                        result = true;
                        System.gc();
                
                } catch (Throwable t){
                        // A missing resource gives a null stream and makes the reader constructor
                        // throw; the result stays false, but the decode below still runs on
                        // whatever was appended.
                        System.out.println("loadTextResource exception : " + t.toString());
                }
                String tmpString = fromUTF8(stringBuffer.toString().getBytes());
                stringBuffer.setLength(0);
                stringBuffer.append(tmpString);
                System.gc();
                System.out.println("loadTextResource() - out");
                return result;
        } // loadTextResource()
        
        /**
         * Expects a big-endian int count followed by that many key/value pairs in
         * DataOutput.writeUTF form, and scans from the start on every call. The first matching key
         * wins, so a later duplicate is never returned. Returns null when the id is absent, when
         * the count is zero or negative, or when reading fails, e.g. on a missing file; the
         * finally block closes the stream even after the early return.
         */
        final String getString(String id) {
                        InputStream is = null;
                        
                        try {
                                is = this.getClass()
                                .getResourceAsStream(STRING_BIN);
                                
                                DataInputStream dis = new DataInputStream(is);
                                
                                int iter = dis.readInt();
                                while (iter > 0) {
                                        iter--;
                                        String key = dis.readUTF();
                                        String val = dis.readUTF();
                                        
                                        if (key.equals(id)) {
                                                return val.trim();
                                        }
                                } //wend
                        } // try
                        catch (Throwable t) {
                                System.out.println("ERROR executing getString: " + t.toString());
                        } finally {
                                if (is != null)
                                    try { is.close(); } 
                            catch (Throwable t) {}
                        }//finally
                        
                        
                        System.out.println("WARNING getString(" + id + ") returns null!");
                        return null;
        } // getString(String id)


        /**
         * The first lookup of an id reads the file. Later lookups come from hashedStrings; an id
         * the file lacks is not kept and is read again. The id must not be null, because Hashtable
         * rejects null keys.
         */
        final String getHashedString(String id) {
                        String result = null;
                        
                        if (hashedStrings.containsKey(id)) result = (String) hashedStrings.get(id);
                        else {
                                result = getString(id);          		
                                if (result != null) hashedStrings.put(id, result);
                        }
                        
                        return result;
        } // getHashedString(String id)
    }
