package common;

import java.util.HashMap;
import java.util.Map;

public class FileType {

	//文件格式
	

	/**
	 * 将文件格式分类存放，
	 * 1:图片，imgaes
	 * 2:视频，videos
	 * 3:音频，audios
	 * 4:图书，Books
	 *5：动画，Flash
	 */
	private FileType() {
		super();
	}
	
	
	public static final Map<String, Integer> FILE_TYPE_MAP = new HashMap<String, Integer>();

	private static void getAllFileType()  //初始化文件类型信息  
    {  
        FILE_TYPE_MAP.put("jpg", 1); //JPEG (jpg)  
        FILE_TYPE_MAP.put("png", 1); //PNG (png)  
        FILE_TYPE_MAP.put("gif", 1); //GIF (gif)  
        FILE_TYPE_MAP.put("bmp", 1); //位图(bmp)  
        FILE_TYPE_MAP.put("jpeg", 1); //JPEG (jpeg)   
        
        FILE_TYPE_MAP.put("asf", 2); //视频 (asf)  
        FILE_TYPE_MAP.put("mp4", 2); //视频 (mp4)  
        FILE_TYPE_MAP.put("flv", 2); //视频 (flv)  
        FILE_TYPE_MAP.put("wmv", 2); //视频 (wmv)  
        FILE_TYPE_MAP.put("rmvb", 2); //视频 (rmvb)  
        FILE_TYPE_MAP.put("avi", 2); //视频 (avi)  
        
        FILE_TYPE_MAP.put("mp3", 3); //音频 (mp3)  
        FILE_TYPE_MAP.put("wav", 3); //音频 (wav)   
        FILE_TYPE_MAP.put("wma", 3); //音频 (wma)   
        
        FILE_TYPE_MAP.put("ppt", 4); //ppt 
        FILE_TYPE_MAP.put("pptx", 4); //ppt2007 
        FILE_TYPE_MAP.put("doc", 4); //doc 
        FILE_TYPE_MAP.put("docx", 4); //doc2007 
        FILE_TYPE_MAP.put("xls", 4); //xls 
        FILE_TYPE_MAP.put("xlsx", 4); //xls2007 
        
        FILE_TYPE_MAP.put("swf", 5); //swf  
        
    } 
	
	
	/**
     * Description: 判断文件类型是否匹配
     *
     * @param extension
     * @return int 
	 */
    public static int fileType(String extension)   
    {  
    	//如果不存在返回零否则返回类型值
        return FILE_TYPE_MAP.get(extension)==null ? 0 : FILE_TYPE_MAP.get(extension); 
        
    }  
    
    /*
     * 获取文件的扩展名
     * */
    public static String getExtension(String fileName){
    	String[] fileName_Ext = fileName.split("\\.");  	
    	return fileName_Ext[fileName_Ext.length-1].toLowerCase();
    	
    }
    
    
    /*
     * 判断文件类型
     * */
    public static int getFileType(String fileName){
    	if(fileName==null ||fileName==""){
    		return 0;
    	}
    	
    	String extension = getExtension(fileName);
    	    	
    	return fileType(extension);
    	
    	
    }
    
    
    static {  
        getAllFileType();  
    }  

}
