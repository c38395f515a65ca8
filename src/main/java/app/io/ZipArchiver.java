/*
 * Builds zip archives from a file or directory tree and extracts whole archives or single entries
 * to disk. zipFiles opens the output and walks the input recursively through addToZip, streaming
 * each file into its own entry. unzipFile and extractEntry open the archive, copy entry streams
 * into FileOutputStreams, and close the archive in a finally block. Every extracted path goes
 * through resolveEntryFile, which keeps writes inside the target directory. I/O failures surface
 * as unchecked RuntimeExceptions from the helper classes.
 */
package app.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import text.string.tools.StringMeasure;
import text.string.tools.StringUtil;

public class ZipArchiver {
	/**
	 * The output file is created or truncated before any input is read. For a directory, only its
	 * children go into the archive, at the root. Zipping /x containing b/c.txt gives the entry
	 * "b/c.txt", not "x/b/c.txt".
	 */
	public static final void zipFiles(String from,String to) {
		File fromFile=new File(from);
		ZipOutputStream zos=ZipOutputUtils.createZipOutputStream(createFileOutputStream(new File(to)));
		
		try {
			if (FileUtils.isDirectory(fromFile)) {
				File[] zippedFiles=fromFile.listFiles();
				for (int i=0;i < zippedFiles.length;i++) {
					addToZip(zos,zippedFiles[i],"");
				}
			} else {
				addToZip(zos,fromFile,"");
			}
		} finally {
			// Closing the zip stream in the finally block writes the archive's central directory,
			// so the archive is finished even after a failure partway through.
			OutputStreamUtils.closeOutputStream(zos);
		}
	}
	
	/**
	 * Recursive. path is the prefix built so far, either empty or ending in "/". Each directory
	 * level appends its own name and "/" before recursing into its children.
	 */
	private static final void addToZip(ZipOutputStream zos,File file,String path) {
		if (FileUtils.isDirectory(file)) {
			File[] folderFiles=file.listFiles();
			// An empty directory has no child entries to imply it, so an explicit entry ending in
			// "/" is written to keep it in the archive.
			if (folderFiles.length <= 0) {
				ZipOutputUtils.putNextEntry(zos,ZipEntryUtils.createEntry(path + FileUtils.getFileName(file) + "/"));
				ZipOutputUtils.closeEntry(zos);
			} else {
				for (int j=0;j < folderFiles.length;j++) {
					addToZip(zos,folderFiles[j],path + FileUtils.getFileName(file) + "/");
				}
			}
		} else {
			// Streams the file through a 4096-byte buffer until readChunk returns -1 at end of
			// stream.
			byte[] buffer=new byte[4096];
			FileInputStream fis=FileStreamUtils.openFileInputStream(file);
			try {
				ZipOutputUtils.putNextEntry(zos,ZipEntryUtils.createEntry(path + FileUtils.getFileName(file)));
				int len=InputStreamUtils.readChunk(fis,buffer);
				while (len != -1) {
					OutputStreamUtils.writeBytes(zos,buffer,0,len);
					len = InputStreamUtils.readChunk(fis,buffer);
				}
				ZipOutputUtils.closeEntry(zos);
			} finally {
				// The source file is closed even if writing into the zip throws. The exception
				// still propagates.
				InputStreamUtils.closeInputStream(fis);
			}
		}
	}
	
	/**
	 * Creates the destination directory first, then handles entries in the archive's own order.
	 * Directory entries become folders. File entries get their parent folders created, then their
	 * bytes copied.
	 */
	public static final void unzipFile(String zip,String path) {
		ZipFile zipFile=ZipFileUtils.openZipFile(zip);
		try {
			FileUtils.makeDirectories(new File(path));
			ZipEntry[] entries=ZipFileUtils.getEntries(zipFile);
			for (int i=0;i < entries.length;i++) {
				ZipEntry entry=entries[i];
				String entryName=ZipEntryUtils.getEntryName(entry);
				// Directory entries carry no data, so a folder is made and the copy is skipped.
				if (ZipEntryUtils.isDirectoryEntry(entry)) {
					String folderPath=StringUtil.substring(entryName, 0, StringMeasure.length (entryName) - 2);
					FileUtils.makeDirectories(resolveEntryFile(path,folderPath));
					continue;
				}
				int splitIndex=StringUtil.lastIndexOf(entryName,"/",StringMeasure.length(entryName));
				// Parent folders must exist before FileOutputStream can create the file. Names
				// without "/" sit directly in path.
				if (splitIndex != -1) {
					FileUtils.makeDirectories(resolveEntryFile(path,StringUtil.substring(entryName,0,--splitIndex)));
				}
				// resolveEntryFile throws for any name such as "../x" that would land outside
				// path, which stops the whole extraction.
				File outFile=resolveEntryFile(path,entryName);
				InputStream is=ZipFileUtils.getInputStream(zipFile,entry);
				FileOutputStream fos=createFileOutputStream(outFile);
				try {
					byte[] buffer=new byte[1024];
					int len=InputStreamUtils.readChunk(is,buffer);
					while (len != -1) {
						OutputStreamUtils.writeBytes(fos,buffer,0,len);
						len = InputStreamUtils.readChunk(is,buffer);
					}
					OutputStreamUtils.flushStream(fos);
				} finally {
					OutputStreamUtils.closeOutputStream(fos);
				}
				InputStreamUtils.closeInputStream(is);
			}
		} finally {
			// Files already written stay on disk when a later entry fails.
			ZipFileUtils.closeZipFile(zipFile);
		}
	}
	
	/**
	 * Writes one named entry's bytes to the file at to, creating or truncating it. If the archive
	 * has no such entry, nothing is written and no error is raised. The parent directory of to
	 * must already exist.
	 */
	public static final void extractEntry(String from,String entry,String to) {
		ZipFile file=ZipFileUtils.openZipFile(from);
		try {
			ZipEntry entryFile=ZipFileUtils.getEntry(file,entry);
			if (entryFile != null) {
				InputStream is=ZipFileUtils.getInputStream(file,entryFile);
				FileOutputStream fos=createFileOutputStream(new File(to));
				try {
					byte[] buffer=new byte[1024];
					int len=InputStreamUtils.readChunk(is,buffer);
					while (len != -1) {
						OutputStreamUtils.writeBytes(fos,buffer,0,len);
						len = InputStreamUtils.readChunk(is,buffer);
					}
					OutputStreamUtils.flushStream(fos);
				} finally {
					OutputStreamUtils.closeOutputStream(fos);
				}
				InputStreamUtils.closeInputStream(is);
			}
		} finally {
			ZipFileUtils.closeZipFile(file);
		}
	}
	
	/**
	 * Compares canonical paths by whole name elements. With base "/out", the name "../etc/x"
	 * resolves to "/etc/x" and is rejected. "/out2/x" is also rejected, because Path.startsWith
	 * does not match on the text prefix "/out".
	 */
	private static final File resolveEntryFile(String base,String name) {
		File target=new File(base,name);
		try {
			File baseDir=new File(base,"").getCanonicalFile();
			if (!target.getCanonicalFile().toPath().startsWith(baseDir.toPath())) {
				throw new RuntimeException("ZIP条目路径超出目标目录：" + name);
			}
		} catch (IOException e) {
			throw new RuntimeException("文件路径解析错误：" + e.getMessage());
		}
		return target;
	}
	
	/**
	 * Wraps the checked FileNotFoundException, raised for example when the parent directory is
	 * missing, in an unchecked exception.
	 */
	private static final FileOutputStream createFileOutputStream(File file){
		try {
			return new FileOutputStream(file);
		} catch (Exception e) {
			throw new RuntimeException("创建文件输出流失败："+e.getMessage());
		}
	}
}
