/*
 * Searches a folder tree on a background thread for files and folders whose names match a pattern,
 * and reports back on the activity's UI thread. startSearch or resumeSearch starts a worker that
 * walks the entries with scanFiles (substring match) or scanFilesByPattern (regex). The worker
 * posts a progress event for each entry, a result event for each match, and one complete event
 * with a snapshot when the walk ends or is cancelled. The worker and the caller share resultPaths,
 * pendingFiles and the cancelled flag. filterFiles is a separate, synchronous filter.
 */
package fenvarex.skin;

import android.app.Activity;

import java.io.File;
import java.util.ArrayList;

import app.io.FileUtils;
import app.io.StringListUtils;
import app.io.TextSearch;
import ui.base.FileUtil;
import text.string.tools.StringUtil;


public class FileSearcher {
	
	//搜索结果的文件列表
	private ArrayList<String> resultPaths = new ArrayList<String>();
	
	//是否中止后台搜索
	private boolean cancelled = false;
	
	//剩余的待搜索的文件后台队列
	private ArrayList<String> pendingFiles = new ArrayList<String>();
	
	//是否不要递归
	private boolean noRecurse = false;
	/**
	 * Like noRecurse, this is set only by startSearch and reused by resumeSearch, so a resume
	 * keeps the recursion and matching mode of the last start.
	 */
	private boolean useRegex = false;
	
	/**
	 * Replaced on every start or resume. The scans post all their listener calls through its
	 * runOnUiThread.
	 */
	private Activity activity;
	

	/**
	 * 开始搜索
	 * @param noRecurse 是否不递归子文件夹
	 * @param rootPath 搜索的根目录
	 * @param pattern 搜索的模式
	 * @param activity 活动对象页
	 * @param useRegex 是否用正则表达式进行文本模式匹配
	 * @param caseSensitive 是否区分大小写
	 */
	public final void startSearch(final boolean noRecurse, final boolean useRegex, final String rootPath, final String pattern, Activity activity, boolean includeFiles, final boolean caseSensitive) {
		// Reset before the worker starts, so a cancel from an earlier run does not stop this one
		// at its first entry.
		cancelled = false;
		this.useRegex = useRegex;
		this.noRecurse = noRecurse;
		// The list is cleared in place; the complete listener gets a copy made on the worker, so
		// the list it holds never changes under it.
		StringListUtils.clearElements(resultPaths);
		final File rootFile = new File(rootPath);

		//将根路径下的文件记录到pendingFiles当中<br>
		//若中途中止则下次继续搜索时需要pendingFiles重新记录上<br>
		pendingFiles = FileUtil.listPaths(FileUtils.getAbsolutePath(rootFile));
		
		this.activity = activity;
		// The walk runs on a new thread. startSearch returns at once, and the outcome arrives only
		// through the listeners.
		new Thread(new Runnable(){

				@Override
				public void run()
					
				{
					// An unreadable root skips the scan, but the complete event still fires, with
					// the just-cleared, empty list.
					if(FileUtils.canRead(rootFile)){
						// The worker lists the root again instead of walking pendingFiles, because
						// the scan removes finished paths from pendingFiles and a list cannot be
						// changed while it is being iterated.
						ArrayList<String> files = FileUtil.listPaths(FileUtils.getAbsolutePath(rootFile));
						if (!useRegex) {
							scanFiles(noRecurse, pattern, files, resultPaths, includeFiles, caseSensitive);
						} else {
							//使用正则表达式进行模式匹配
							scanFilesByPattern(noRecurse, pattern, files, resultPaths, includeFiles, caseSensitive);
						}
					}
					final ArrayList<String> found = new ArrayList<String>(resultPaths);
					FileSearcher.this.activity.runOnUiThread(new Runnable(){

							@Override
							public void run()
								
							{
								notifyComplete(found);
							}
							
						});
				}
			}).start();
	}

	/**
	 * 取消搜索
	 */
	public final void cancel() {
		this.cancelled = true;
	}

	/**
	 * 继续搜索
	 * @param activity 活动页
	 * @param includeFiles 是否包含文件夹
	 * @param caseSensitive 是否严格区分大小写
	 */
	public final void resumeSearch(final String pattern, Activity activity, final boolean includeFiles, final boolean caseSensitive) {
		// Resets the flag so the resumed walk does not stop at once. Results already found stay in
		// resultPaths and new matches are appended to them. Without a prior startSearch,
		// pendingFiles is empty and the complete event fires straight away.
		cancelled = false;
		this.activity = activity;
		new Thread(new Runnable(){

				@Override
				public void run()
					
				{
					// The scan removes each finished entry from pendingFiles, so it walks a copy.
					if (!useRegex) {
						scanFiles(noRecurse, pattern, new ArrayList<String>(pendingFiles), resultPaths, includeFiles, caseSensitive);
					} else {
						//使用正则表达式进行模式匹配
						scanFilesByPattern(noRecurse, pattern, new ArrayList<String>(pendingFiles), resultPaths, includeFiles, caseSensitive);
					}
					final ArrayList<String> found = new ArrayList<String>(resultPaths);
					FileSearcher.this.activity.runOnUiThread(new Runnable(){

							@Override
							public void run()
								
							{
								notifyComplete(found);
							}

						});
				}
			}).start();
	}

	/**
	 * Substring match on the name only. When caseSensitive is false both sides are lowercased. The
	 * recursive call passes the same includeFiles and caseSensitive, so every level follows them.
	 */
	private final void scanFiles(boolean noRecurse, final String pattern, final ArrayList<String> files, final ArrayList<String> results, final boolean includeFiles, final boolean caseSensitive) {
		for (final String path : files) {
			final File file = new File(path);
			// Each entry is announced to the progress listener before it is tested, so folders are
			// reported too.
			activity.runOnUiThread(new Runnable(){

					@Override
					public void run()
						
					{
						notifyProgress(path);
					}

				});
			if (FileUtils.isFile(file)) {
				if(caseSensitive) {
					if (StringUtil.contains(FileUtils.getFileName(file),pattern)) {
						StringListUtils.addElement(results, path);
						activity.runOnUiThread(new Runnable(){
								@Override
								public void run() 
									
								{
									notifyResult(results);
								}
							});
					}
				} else {
					// Example: the name Report.TXT and the pattern txt become report.txt and txt,
					// so the file matches.
					if (StringUtil.contains(StringUtil.toLowerCase(FileUtils.getFileName(file)), StringUtil.toLowerCase(pattern))) {
						StringListUtils.addElement(results, path);
						activity.runOnUiThread(new Runnable(){
								@Override
								public void run() 
									
								{
									notifyResult(results);
								}
							});
					}
				}
			} else {
				//目录文件夹
				if(caseSensitive) {
					// Folders are added only when includeFiles is true, but they are still
					// descended into below, whatever includeFiles says.
					if (StringUtil.contains(FileUtils.getFileName(file),pattern) && includeFiles) {
						StringListUtils.addElement(results, path);
						activity.runOnUiThread(new Runnable(){
								@Override
								public void run() 
									
								{
									notifyResult(results);
								}
							});
					}
				} else {
					if (StringUtil.contains(StringUtil.toLowerCase(FileUtils.getFileName(file)), StringUtil.toLowerCase(pattern)) && includeFiles) {
						StringListUtils.addElement(results, path);
						activity.runOnUiThread(new Runnable(){
								@Override
								public void run() 
									
								{
									notifyResult(results);
								}
							});
					}
				}
				if (!noRecurse && (!cancelled)) {
					scanFiles(false, pattern, FileUtil.listPaths(FileUtils.getAbsolutePath(file)), results, includeFiles, caseSensitive);
				}
			}
			// When a nested walk was cancelled, every enclosing level also sees the flag here.
			// Each one posts the result list again and stops, leaving its current entry in
			// pendingFiles.
			if (cancelled) {
				activity.runOnUiThread(new Runnable(){

						@Override
						public void run()
							
						{
							notifyResult(results);
						}
						
					});
				//中止搜索
				break;
			} else {
				//从等待列表中移除已扫描的文件<br>
				StringListUtils.removeElement(pendingFiles, path);
			}
		}
	}

	//使用正则表达式进行模式匹配的扫描文件
	private final void scanFilesByPattern(boolean noRecurse, final String pattern, final ArrayList<String> files, final ArrayList<String> results, final boolean includeFiles, final boolean caseSensitive) {
		// Same flow as scanFiles, but a name counts as a match when TextSearch.findAll returns
		// a non-empty array.
		for (final String path : files) {
			final File file = new File(path);
			activity.runOnUiThread(new Runnable(){

					@Override
					public void run()

					{
						notifyProgress(path);
					}

				});
			if (FileUtils.isFile(file)) {
				if(caseSensitive) {
					if (TextSearch.findAll(FileUtils.getFileName(file), pattern).length != 0) {
						StringListUtils.addElement(results, path);
						activity.runOnUiThread(new Runnable(){
								@Override
								public void run() 

								{
									notifyResult(results);
								}
							});
					}
				} else {
					// The (?iu) prefix is Java regex inline syntax for case-insensitive,
					// Unicode-aware matching, and it applies to the whole pattern.
					if (TextSearch.findAll(FileUtils.getFileName(file), "(?iu)" + pattern).length != 0) {
						StringListUtils.addElement(results, path);
						activity.runOnUiThread(new Runnable(){
								@Override
								public void run() 

								{
									notifyResult(results);
								}
							});
					}
				}

			} else {
				//目录文件夹
				if(caseSensitive) {
					if (TextSearch.findAll(FileUtils.getFileName(file), pattern).length != 0 && includeFiles) {
						StringListUtils.addElement(results, path);
						activity.runOnUiThread(new Runnable(){
								@Override
								public void run() 

								{
									notifyResult(results);
								}
							});
					}
				} else {
					if (TextSearch.findAll(FileUtils.getFileName(file), "(?iu)" + pattern).length != 0 && includeFiles) {
						StringListUtils.addElement(results, path);
						activity.runOnUiThread(new Runnable(){
								@Override
								public void run() 

								{
									notifyResult(results);
								}
							});
					}
				}
				if (!noRecurse && (!cancelled)) {
					scanFilesByPattern(false, pattern, FileUtil.listPaths(FileUtils.getAbsolutePath(file)), results, includeFiles, caseSensitive);
				}
			}
			if (cancelled) {
				activity.runOnUiThread(new Runnable(){

						@Override
						public void run()

						{
							notifyResult(results);
						}

					});
				//中止搜索
				break;
			} else {
				//从等待列表中移除已扫描的文件<br>
				StringListUtils.removeElement(pendingFiles, path);
			}
		}
	}
	

	//----------------------------------搜索进度事件
	private ProgressListener progressListener;

	/**
	 * 文件搜索进度监听接口<br>
	 * 每搜索到一个文件或文件夹时都会触发个搜索事件<br>
	 */
	public interface ProgressListener {
		public void dispatch(String path);
	}

	public final void setProgressListener(ProgressListener listener) {
		this.progressListener = listener;
	}

	/**
	 * The scans call this on the UI thread. If no listener is set, the event is dropped.
	 */
	public final void notifyProgress(String path) {
		if (progressListener != null) {
			progressListener.dispatch(path);
		}
	}


	//----------------------------------搜索到文件进度事件
	private ResultListener resultListener;

	/**
	 * 文件监听接口<br>
	 * 当搜索到一个匹配的文件或文件夹时触发<br>
	 */
	public interface ResultListener {
		public void dispatch(ArrayList<String> results);
	}

	public final void setResultListener(ResultListener listener) {
		this.resultListener = listener;
	}

	/**
	 * During a scan, the list passed in is the live resultPaths, not a copy.
	 */
	public final void notifyResult(ArrayList<String> results) {
		if (resultListener != null) {
			resultListener.dispatch(results);
		}
	}
	

	//----------------------------------搜索完成进度事件
	private CompleteListener completeListener;

	/**
	 * 文件搜索完成事件监听<br>
	 * 当结束或中止掉搜索后触发<br>
	 * 也就是每次调用startSearch或resumeSearch方法后<br>
	 * 会触发这个方法<br>
	 */
	public interface CompleteListener {
		public void dispatch(ArrayList<String> results);
	}

	public final void setCompleteListener(CompleteListener listener) {
		this.completeListener = listener;
	}

	public final void notifyComplete(ArrayList<String> results) {
		if (completeListener != null) {
			completeListener.dispatch(results);
		}
	}


	/**
	 * 过滤文件
	 * @param filePaths 传入的待过滤的文件列表
	 * @param filterPattern 过滤的名称模式
	 * @param includeFiles 是否需要文件夹
	 * @param fullMode 是否按名称模式过滤
	 */
	public final ArrayList<String> filterFiles(ArrayList<String> filePaths, String filterPattern, boolean includeFiles, boolean fullMode) {
		// Builds a new list and does not touch the search state. It runs on the caller's thread
		// and hands the same list to the filter listener before returning it.
		ArrayList<String> files = new ArrayList<String>();
		StringListUtils.clearElements(files);
		for (String path : filePaths) {
			File file = new File(path);
			//搜索的是文件类型
			if (FileUtils.isFile(file)) {
				// With fullMode false every file passes. With fullMode true, the name must contain
				// filterPattern, matched case-sensitively.
				if (!fullMode) {
					StringListUtils.addElement(files, path);
				} else {
					if (StringUtil.contains(FileUtils.getFileName(file), filterPattern)) {
						StringListUtils.addElement(files, path);
					}
				}
			} else if (FileUtils.isDirectory(file) && includeFiles) {
				// Folders are kept only when includeFiles is true, under the same fullMode rule.
				// Paths that are neither a file nor a folder are dropped.
				if (!fullMode) {
					StringListUtils.addElement(files, path);
				} else {
					if (StringUtil.contains(FileUtils.getFileName(file), filterPattern)) {
						StringListUtils.addElement(files, path);
					}
				}
			}
		}
		// Fires synchronously, unlike the search events, which are posted to the UI thread.
		notifyFilter(files);
		return files;
	}

	//过滤完的文件集后通知<br>
	private FilterListener filterListener;

	public interface FilterListener {
		public void dispatch(ArrayList<String> results);
	}

	public final void setFilterListener(FilterListener listener) {
		this.filterListener = listener;
	}

	public final void notifyFilter(ArrayList<String> results) {
		if (filterListener != null) {
			filterListener.dispatch(results);
		}
	}
}
