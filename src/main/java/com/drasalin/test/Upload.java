/*
 * Receives a multipart upload, saves each file whose extension is recognised, and records it as a
 * resource. Apache commons-fileupload parses the body into items. A "name" form field sets the
 * display name for the file items that follow it. Each accepted file is written as a UUID-named
 * file under var/resource/year/month/day below the web application's real path. A TbResource is
 * then filled in and passed to TResource.addResource. Any exception, including a rejected save,
 * ends the loop and sets status 500, and files already written stay in place.
 */
package com.drasalin.test;

import com.drasalin.irs.controller.TResource;
import com.drasalin.irs.model.TbResource;
import com.drasalin.irs.model.User;

import common.FileType;
import common.GetUUID;
import common.Http;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.io.FilenameUtils;

public class Upload extends HttpServlet {

	private static final long serialVersionUID = 1L;
		

	public void doGet(HttpServletRequest request, HttpServletResponse response) {
		
		//预设初始数据		
        Calendar  calendar = GregorianCalendar.getInstance(); 
    	// The time fields are read once, so every file in one request shares the same folder and
    	// timestamp.
    	String Year = String.valueOf(calendar.get(Calendar.YEAR));
    	// Calendar.MONTH counts from zero, so one is added before padding; for example, month
    	// index 2 becomes "03".
    	String Month=(calendar.get(Calendar.MONTH)+1)<10 ? "0"+(calendar.get(Calendar.MONTH)+1) : ""+(calendar.get(Calendar.MONTH)+1);
    	String Date=(calendar.get(Calendar.DATE))<10 ? "0"+(calendar.get(Calendar.DATE)) : (calendar.get(Calendar.DATE))+"";
    	// The hour uses the 24-hour field and single digits get a leading zero, so 9 becomes "09".
    	String Hour=(calendar.get(Calendar.HOUR_OF_DAY))<10 ? "0"+(calendar.get(Calendar.HOUR_OF_DAY)):(calendar.get(Calendar.HOUR_OF_DAY))+"";
    	String Minute=(calendar.get(Calendar.MINUTE))<10 ? "0"+(calendar.get(Calendar.MINUTE)):(calendar.get(Calendar.MINUTE))+"";
    	String Second=(calendar.get(Calendar.SECOND))<10 ? "0"+(calendar.get(Calendar.SECOND)):(calendar.get(Calendar.SECOND))+"";
    	
        String splitStr = System.getProperty("file.separator");//系统文件分隔符；
        
        String RealPath = request.getSession().getServletContext().getRealPath("/");
        String FileTypeStr = "";
		
		//资源对象和方法
    	TbResource tbResource = new TbResource();
    	// GetLoginUser returns a new empty User when the session has no "user" attribute, so user
    	// is not null here.
    	User user = Http.GetLoginUser(request);
    	
        String savepath="";
        String filename="";
        String is_name=null;
        TResource resource = new TResource();
        
        try
        {
        	//通过List接收所有文件对象，再解析文件对象
            int fileType=0;
            System.out.println("start upload!");
            DiskFileUpload upload = new DiskFileUpload();
    		upload.setHeaderEncoding("utf8");
    		List<FileItem> fileList = upload.parseRequest(request); 
    		Iterator<FileItem> iter=fileList.iterator();
    		
    		//解析文件
            while(iter.hasNext())
            {
                FileItem item = iter.next();
                if(item.isFormField()){//表单字段只取自定义名称
                	// is_name is kept across loop passes, so a "name" field that comes before the
                	// file parts applies to every file after it.
                	if(item.getFieldName().equals("name")) is_name = item.getString("utf-8");
                	continue;
                }
                if(!item.isFormField())//判断该文件是否是表单 					
				{
                	//获取上传文件的原始路径 
                    filename=item.getName();
                    // The type comes from the lowercased last dot-separated segment of the name,
                    // for example "Photo.JPG" gives "jpg", which is type 1; an unlisted extension
                    // gives 0.
                    fileType = FileType.getFileType(filename);
                	if(fileType==0){
                		System.out.println("上传文件："+item.getName()+"不符合上传格式，请转换格式上传！");
                		// A rejected file skips the record step below as well as the write.
                		continue;
                	}
                    if(is_name == null || is_name.isEmpty()) is_name = request.getParameter("name");//获取请求中的自定义名件参数，如果命件名为空那命件名等于上传文件的原始名；
                    FileTypeStr=FileType.getExtension(filename);//获取文件扩展名；
                    
                    //组合一个新的文件名件,换取原始文件名件类型
					filename=FilenameUtils.getName(GetUUID.getUUID()+"."+FileTypeStr);
					
					//文件名不为空时才保存文件
					if(!filename.equals("")){
						System.out.println("start"+filename);


						//创建日期目录,如果没有就创建的的目录	
						savepath = RealPath+"var"+splitStr+"resource"+splitStr+Year+splitStr+Month+splitStr+Date;
						File dir=new File(savepath);
						 if  (dir.exists()){ 
						     System.out.println(savepath+"目录存在"); 			           
						     } else{ 
						    	 // mkdirs creates every missing level of year, month and day at
						    	 // once.
						    	 dir.mkdirs(); 
						     } 
						System.out.println("savepath is "+savepath);
						
						//保存文件
	                    File saveFilepath = new File(savepath + splitStr + filename);
	                    item.write(saveFilepath);
					}
                   }
               
                // One TbResource object is reused for each file, so every field is overwritten
                // here before each addResource call.
                tbResource.setId(GetUUID.getUUID());
                tbResource.setIsAuthor(user.getName());
                if(is_name == null || is_name.isEmpty()){
                	// With no custom name, the name the client sent for the file is stored.
                	tbResource.setIsName(item.getName());
                }else{
                	tbResource.setIsName(is_name);
                }
                tbResource.setIsMeta("");
                tbResource.setIsShare(0);
                tbResource.setIsStatus(0);
                tbResource.setIsTime(Year+Month+Date+Hour+Minute+Second);//格式：YYYYMMDDHHMMSS;

                tbResource.setIsType(fileType);
                // The stored URL is the absolute filesystem path of the written file.
                tbResource.setIsUrl(savepath+splitStr+filename);
                // Success is detected only by the returned string starting with "{ret:true".
                if(!resource.addResource(tbResource).startsWith("{ret:true")) throw new Exception("resource not saved");
            }
            
        }catch(Exception e){
        	e.printStackTrace();
        	System.out.println("程序发生错误，抛出异常为 "+e.getMessage());
        	response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
    }
    
    
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// POST and GET share the same handling.
		doGet(request, response);

	}

}
