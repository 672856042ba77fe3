/*
 * Opens keuangan.db at schema version 4 through ORMLite and keeps one DAO per entity table in
 * public fields that callers use directly. The query methods move the caller's Calendars to
 * 00:00:01 and 23:59:59 of their days and filter Pemasukan or Pengeluaran rows by tanggal and
 * kategori. They then either sum or take the maximum of the value column through raw SQL, or
 * return the matching rows. onCreate builds the tables and seeds default categories; onUpgrade
 * migrates old-schema rows and then recreates every DAO, so later queries reach the new tables.
 * SQLExceptions are logged through ErrorLogger rather than rethrown, and callers get 0 or an empty
 * list instead.
 */
package com.ralviza.duwetku.view;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralviza.duwetku.R;
import com.ralviza.duwetku.entity.Hutang;
import com.ralviza.duwetku.entity.HutangOld1;
import com.ralviza.duwetku.entity.Kebutuhan;
import com.ralviza.duwetku.entity.Keinginan;
import com.ralviza.duwetku.entity.KeinginanOld1;
import com.ralviza.duwetku.entity.Pemasukan;
import com.ralviza.duwetku.entity.PemasukanKategori;
import com.ralviza.duwetku.entity.PemasukanOld1;
import com.ralviza.duwetku.entity.Pengeluaran;
import com.ralviza.duwetku.entity.PengeluaranKategori;
import com.ralviza.duwetku.entity.PengeluaranOld1;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FinanceDatabaseHelper extends OrmLiteSqliteOpenHelper{
    
	/**
	 * The DAO fields are reassigned by onCreate and onUpgrade. Any that the constructor did not
	 * reach before a failure stay null until then.
	 */
	public Dao<Kebutuhan, Integer> kebutuhanDao = null;
	public Context context;
	public Dao<Keinginan, Integer> keinginanDao = null;
	public Dao<Pemasukan, Integer> pemasukanDao = null;
	public Dao<Pengeluaran, Integer> pengeluaranDao = null;
	public Dao<Hutang, Integer> hutangDao = null;

	/**
	 * The two category DAOs are keyed by String, unlike the Integer-keyed entity DAOs.
	 */
	public Dao<PemasukanKategori, String> pemasukanKategoriDao = null;
	public Dao<PengeluaranKategori, String> pengeluaranKategoriDao = null;

	public FinanceDatabaseHelper(Context context) {
		// onUpgrade receives this 4 as newVersion; raising it makes existing databases run
		// onUpgrade on their next open.
		super(context, "keuangan.db", null, 4);
		this.context = context;
		// The DAOs are created eagerly, one after another. A failure is only logged, so every DAO
		// after the failing one keeps its null default.
		try {
			kebutuhanDao = DaoManager.createDao(connectionSource,
					Kebutuhan.class);
			keinginanDao = DaoManager.createDao(connectionSource,
					Keinginan.class);
			pemasukanDao = DaoManager.createDao(connectionSource,
					Pemasukan.class);
			pengeluaranDao = DaoManager.createDao(connectionSource,
					Pengeluaran.class);
			hutangDao = DaoManager.createDao(connectionSource, Hutang.class);

			pemasukanKategoriDao = DaoManager.createDao(connectionSource,
					PemasukanKategori.class);
			pengeluaranKategoriDao = DaoManager.createDao(connectionSource,
					PengeluaranKategori.class);

		} catch (SQLException e) {
			ErrorLogger.log(e);
		}
	}
    /**
     * Sum of every debt's value; 0 when there are none or the query fails.
     */
    public double getTotalAmount() {
        double total = 0;
        try {
            // The raw sum query returns one row with one cell, which is null when the table has no
            // rows. The null check keeps total at 0 instead of passing null to Double.valueOf.
            for (String[] row : hutangDao.queryBuilder().selectRaw("sum(`value`)").queryRaw()) {
                if (row[0] != null) {
                    total = Double.valueOf(row[0]);
                }
            }
        } catch (SQLException e) {
            ErrorLogger.log(e);
        }
        return total;
    }

    /**
     * Net balance is the sum of all Pemasukan values minus the sum of all Pengeluaran values, with
     * no date filter. For example, incomes of 500 and 200 and one expense of 150 give 700 - 150 =
     * 550. A SQLException in either query returns 0.
     */
    public double getTotalBalance(){

        double pemasukan = 0;
        double pengeluaran = 0;

        try {
            QueryBuilder<Pemasukan, Integer> p = pemasukanDao.queryBuilder();
            QueryBuilder<Pengeluaran, Integer> g = pengeluaranDao.queryBuilder();
            // Each query yields a single cell that is null when its table is empty; both nulls are
            // mapped to 0 below.
            Iterable<String[]> results = p.selectRaw("sum(`value`)").queryRaw();
            Iterable<String[]> hasil = g.selectRaw("sum(`value`)").queryRaw();
            
            for (String[] result : results) {
                for (String column : result) {
                    if(column==null){
                        pemasukan = 0;
                    }else{
                       pemasukan = Double.valueOf(column); 
                    }
                    
                }
            }
            
            for(String[] hKonci : hasil){
                for(String temp : hKonci){
                    if(temp==null){
                        pengeluaran = 0;
                    }else{
                       pengeluaran = Double.valueOf(temp); 
                    }
                }
            }
            
        } catch (SQLException e) {
            ErrorLogger.log(e);
            return 0;
        }
        return pemasukan-pengeluaran;
    }
	/**
	 * An empty category turns into the LIKE pattern %% in the three-argument overload, so every
	 * row in the range with a non-null kategori is summed.
	 */
	public double sumIncome(Calendar startday, Calendar endday) {
		return sumIncome(startday, endday, "");
	}

	public double sumIncome(Calendar startday, Calendar endday,
			String category) {
		// This changes the caller's Calendars: the start moves to 00:00:01 and the end to 23:59:59
		// of their days, so BETWEEN spans whole days. Milliseconds keep their previous values.
		startday.set(Calendar.HOUR_OF_DAY, 0);
		startday.set(Calendar.MINUTE, 0);
		startday.set(Calendar.SECOND, 1);
		endday.set(Calendar.HOUR_OF_DAY, 23);
		endday.set(Calendar.MINUTE, 59);
		endday.set(Calendar.SECOND, 59);

		QueryBuilder<Pemasukan, Integer> q = pemasukanDao
				.queryBuilder();

		double hasil = 0;
		try {
			// This is a substring test, so a category such as Lainnya-lain also takes this branch.
			// The LIKE patterns here have no wildcards, so kategori must equal Other or Lainnya,
			// and the date range is chained after them.
			if (category.contains("Other") || category.contains("Lainnya")) {
				q.where()
						.like("kategori", "Other").or().like("kategori", "Lainnya")
						.and().between("tanggal", startday.getTime(), endday.getTime());
			} else {
				// Any other category is matched as a substring: Food becomes %Food% and also
				// matches Fast Food.
				q.where()
						.between("tanggal", startday.getTime(), endday.getTime())
						.and().like("kategori", "%" + category + "%");
			}

			// selectRaw replaces the selected columns, so queryRaw returns the sum as strings
			// rather than Pemasukan objects.
			q.selectRaw("sum(`value`)");

			GenericRawResults<String[]> results = q.queryRaw();

			// The loop sees one row with one cell. A null cell means no rows matched and gives 0.
			for (String[] result : results) {
				for (String column : result) {
					if (column == null) {
						hasil = 0;
					} else {
						hasil = Double.valueOf(column);
					}
				}
			}

		} catch (SQLException e) {
			ErrorLogger.log(e);
		}

		return hasil;
	}
    
    /**
     * The Dates are copied into fresh Calendars, so the day normalisation in queryIncomes leaves
     * the caller's objects alone.
     */
    public List<Pemasukan> getIncomes(Date startday, Date endday, String category){

        Calendar tanggalAwal = Calendar.getInstance();
        tanggalAwal.setTime(startday);

        Calendar tanggalAkhir = Calendar.getInstance();
        tanggalAkhir.setTime(endday);

       return queryIncomes(tanggalAwal, tanggalAkhir, category);

    }

  

    /**
     * Sums income in the day range whose kategori is exactly empty, a dash, Other or Lainnya.
     * Unlike sumIncome, a category that merely contains Other is not counted.
     */
    public double sumUncategorizedIncome(Calendar startday,
            Calendar endday){
        startday.set(Calendar.HOUR_OF_DAY, 0);
        startday.set(Calendar.MINUTE, 0);
        startday.set(Calendar.SECOND, 1);
        endday.set(Calendar.HOUR_OF_DAY, 23);
        endday.set(Calendar.MINUTE, 59);
        endday.set(Calendar.SECOND, 59);

        QueryBuilder<Pemasukan, Integer> q = pemasukanDao
                .queryBuilder();

        double hasil = 0;
        try {
            // Date range AND any of the uncategorized values
            Where<Pemasukan, Integer> where = q.where();
            where.and(where.between("tanggal", startday.getTime(), endday.getTime()),
                    where.or(where.like("kategori", ""),
                            where.like("kategori", "-"),
                            where.like("kategori", "Other"),
                            where.like("kategori", "Lainnya")));
            q.selectRaw("sum(`value`)");
            
            GenericRawResults<String[]> results = q.queryRaw();
            for(String[] result : results){
            	for(String column : result){
            		if(column==null){
            			hasil = 0;
            		}else{
            			hasil = Double.valueOf(column);
            		}
            	}
            }
        } catch (SQLException e) {
            ErrorLogger.log(e);
        }
        return hasil;
    }

    /**
     * Returns the whole Pemasukan rows under the same range and category rules as sumIncome. On a
     * SQLException it returns a new empty list.
     */
    public List<Pemasukan> queryIncomes(Calendar startday,
            Calendar endday, String category){
        startday.set(Calendar.HOUR_OF_DAY, 0);
        startday.set(Calendar.MINUTE, 0);
        startday.set(Calendar.SECOND, 1);
        endday.set(Calendar.HOUR_OF_DAY, 23);
        endday.set(Calendar.MINUTE, 59);
        endday.set(Calendar.SECOND, 59);

        QueryBuilder<Pemasukan, Integer> q = pemasukanDao
                .queryBuilder();

        try {
        	if (category.contains("Other") || category.contains("Lainnya")) {
				q.where()
						.like("kategori", "Other").or().like("kategori", "Lainnya")
						.and().between("tanggal", startday.getTime(), endday.getTime());
			} else {
				q.where()
						.between("tanggal", startday.getTime(), endday.getTime())
						.and().like("kategori", "%" + category + "%");
			}
            List<Pemasukan> hasil = q.query();
            return hasil;
        } catch (SQLException e) {
            ErrorLogger.log(e);
        }
        return new ArrayList<Pemasukan>();
    }

    /**
     * Wraps the Dates in new Calendars before queryExpenses normalises them, so the caller's Dates
     * stay unchanged.
     */
    public List<Pengeluaran> getExpenses(Date startday, Date endday, String category){
        Calendar tanggalAwal = Calendar.getInstance();
        tanggalAwal.setTime(startday);

        Calendar tanggalAkhir = Calendar.getInstance();
        tanggalAkhir.setTime(endday);

        return queryExpenses(tanggalAwal, tanggalAkhir, category);
    }

    /**
     * An empty category means LIKE %%, so every expense in the range with a non-null kategori is
     * summed.
     */
    public double sumExpense(Calendar startday, Calendar endday) {
        return sumExpense(startday, endday, "");
    }
    /**
     * Finds the largest single income value, using sumIncome's range and category filters. It
     * returns 1000 when no row matches and 0 when the query throws.
     */
    public double maxIncome(Calendar startDay, Calendar endDay, String category){
    	
    	startDay.set(Calendar.HOUR_OF_DAY, 0);
		startDay.set(Calendar.MINUTE, 0);
		startDay.set(Calendar.SECOND, 1);
		endDay.set(Calendar.HOUR_OF_DAY, 23);
		endDay.set(Calendar.MINUTE, 59);
		endDay.set(Calendar.SECOND, 59);

		QueryBuilder<Pemasukan, Integer> r = pemasukanDao.queryBuilder();
		double hasil = 0;
		
		try {
			r.selectRaw("MAX(value)");
			if (category.contains("Other") || category.contains("Lainnya")) {
				r.where()
						.like("kategori", "Other").or().like("kategori", "Lainnya")
						.and().between("tanggal", startDay.getTime(), endDay.getTime());
			} else {
				r.where()
						.between("tanggal", startDay.getTime(), endDay.getTime())
						.and().like("kategori", "%" + category + "%");
			}
			
			// Prints the generated SQL to standard output on every call.
			System.out.println("Ini query pemasukannya " + r.prepareStatementString());
			// The prepared statement is turned back into SQL text and run as a raw query, so the
			// MAX cell comes back as a string. getFirstResult reads only the first row.
			GenericRawResults<String[]> results = pemasukanDao.queryRaw(r.prepareStatementString());
			String[] samp = results.getFirstResult();
			// MAX over zero rows is null, which takes the 1000 branch.
			if(samp[0]==null){
				hasil = 1000;
			}else{
				hasil = Double.valueOf(samp[0]);
			}
		} catch (SQLException e) {
			ErrorLogger.log(e);
		}
		return hasil;
    }
    
    /**
     * Sums expenses whose kebutuhan flag is true within the day range, whatever their category.
     * sumWantExpenses runs the same query with false.
     */
    public double sumNeedExpenses(Calendar startday, Calendar endday) {
 		startday.set(Calendar.HOUR_OF_DAY, 0);
 		startday.set(Calendar.MINUTE, 0);
 		startday.set(Calendar.SECOND, 1);
 		endday.set(Calendar.HOUR_OF_DAY, 23);
 		endday.set(Calendar.MINUTE, 59);
 		endday.set(Calendar.SECOND, 59);

 		QueryBuilder<Pengeluaran, Integer> s = pengeluaranDao.queryBuilder();
 		double hasil = 0;
 		
 		try {
 			// The date range is combined with the flag test through and(). No category filter is
 			// applied.
 			s.where().like("kebutuhan",true).and().between("tanggal", startday.getTime(), endday.getTime());
 			s.selectRaw("sum(`value`)");
 			
 			GenericRawResults<String[]> results = s.queryRaw();
 			for(String[] result : results){
 				for(String column : result){
 					if(column==null){
						hasil = 0;
					}else{
						hasil = Double.valueOf(column);
					}
 				}
 			}
 		} catch (SQLException e) {
 			ErrorLogger.log(e);
 		}
 		return hasil;
 	}
    /**
     * Expense counterpart of sumIncome, with the same day normalisation, the same Other/Lainnya
     * exact-match branch and the same %category% substring branch.
     */
    public double sumExpense(Calendar startday, Calendar endday,
			String category) {
		startday.set(Calendar.HOUR_OF_DAY, 0);
		startday.set(Calendar.MINUTE, 0);
		startday.set(Calendar.SECOND, 1);
		endday.set(Calendar.HOUR_OF_DAY, 23);
		endday.set(Calendar.MINUTE, 59);
		endday.set(Calendar.SECOND, 59);

		QueryBuilder<Pengeluaran, Integer> s = pengeluaranDao
				.queryBuilder();
		double hasil = 0;
		
		try {
			if (category.contains("Other") || category.contains("Lainnya")) {
				s.where()
						.like("kategori", "Other").or().like("kategori", "Lainnya")
						.and().between("tanggal", startday.getTime(), endday.getTime());
			} else {
				s.where()
						.between("tanggal", startday.getTime(), endday.getTime())
						.and().like("kategori", "%" + category + "%");
			}
			
			s.selectRaw("sum(`value`)");
			
			GenericRawResults<String[]> results = s.queryRaw();
			for(String[] result : results){
				for(String column : result){
					if(column==null){
						hasil = 0;
					}else{
						hasil = Double.valueOf(column);
					}
				}
			}
		} catch (SQLException e) {
			ErrorLogger.log(e);
		}
		return hasil;
   }
    
    /**
     * Same as sumNeedExpenses, but for rows whose kebutuhan flag is false; the caller's Calendars
     * are normalised the same way.
     */
    public double sumWantExpenses(Calendar startday, Calendar endday) {
   		startday.set(Calendar.HOUR_OF_DAY, 0);
   		startday.set(Calendar.MINUTE, 0);
   		startday.set(Calendar.SECOND, 1);
   		endday.set(Calendar.HOUR_OF_DAY, 23);
   		endday.set(Calendar.MINUTE, 59);
   		endday.set(Calendar.SECOND, 59);

   		QueryBuilder<Pengeluaran, Integer> s = pengeluaranDao.queryBuilder();
   		double hasil = 0;
   		
   		try {
   			s.where().like("kebutuhan",false).and().between("tanggal", startday.getTime(), endday.getTime());
   			s.selectRaw("sum(`value`)");
   			
   			GenericRawResults<String[]> results = s.queryRaw();
   			for(String[] result : results){
   				for(String column : result){
   					if(column==null){
						hasil = 0;
					}else{
						hasil = Double.valueOf(column);
					}
   				}
   			}
   		} catch (SQLException e) {
   			ErrorLogger.log(e);
   		}
   		return hasil;
   	}
    
    /**
     * Returns the expense rows for the range and category under sumExpense's rules. On a
     * SQLException it returns a new empty list.
     */
    public List<Pengeluaran> queryExpenses(Calendar startday,
            Calendar endday, String category){
        startday.set(Calendar.HOUR_OF_DAY, 0);
        startday.set(Calendar.MINUTE, 0);
        startday.set(Calendar.SECOND, 1);
        endday.set(Calendar.HOUR_OF_DAY, 23);
        endday.set(Calendar.MINUTE, 59);
        endday.set(Calendar.SECOND, 59);

        QueryBuilder<Pengeluaran, Integer> q = pengeluaranDao
                .queryBuilder();

        try {
            if (category.contains("Other") || category.contains("Lainnya")) {
                q.where()
                        .like("kategori", "Other").or().like("kategori", "Lainnya")
                        .and().between("tanggal", startday.getTime(), endday.getTime());
            } else {
                q.where()
                        .between("tanggal", startday.getTime(), endday.getTime())
                        .and().like("kategori", "%" + category + "%");
            }

            List<Pengeluaran> hasil = q.query();

            return hasil;
        } catch (SQLException e) {
            ErrorLogger.log(e);
        }
        return new ArrayList<Pengeluaran>();
    }

    /**
     * Expense counterpart of sumUncategorizedIncome: kategori must be exactly empty, a dash, Other
     * or Lainnya within the day range.
     */
    public double sumUncategorizedExpense(Calendar startday,
            Calendar endday){
        startday.set(Calendar.HOUR_OF_DAY, 0);
        startday.set(Calendar.MINUTE, 0);
        startday.set(Calendar.SECOND, 1);
        endday.set(Calendar.HOUR_OF_DAY, 23);
        endday.set(Calendar.MINUTE, 59);
        endday.set(Calendar.SECOND, 59);

        QueryBuilder<Pengeluaran, Integer> q = pengeluaranDao
                .queryBuilder();

        double hasil = 0;
        try {
            // Date range AND any of the uncategorized values
            Where<Pengeluaran, Integer> where = q.where();
            where.and(where.between("tanggal", startday.getTime(), endday.getTime()),
                    where.or(where.like("kategori", ""),
                            where.like("kategori", "-"),
                            where.like("kategori", "Other"),
                            where.like("kategori", "Lainnya")));
            q.selectRaw("sum(`value`)");
            
            GenericRawResults<String[]> results = q.queryRaw();
            for(String[] result : results){
            	for(String column : result){
            		if(column==null){
            			hasil = 0;
            		}else{
            			hasil = Double.valueOf(column);
            		}
            	}
            }
        } catch (SQLException e) {
            ErrorLogger.log(e);
        }
        return hasil;
    }
    /**
     * Finds the largest single expense in the range and category. It returns 1000 when nothing
     * matches and 0 when the query throws, and it prints the SQL and each result cell to standard
     * output.
     */
    public double maxExpense(Calendar startDay, Calendar endDay, String category){
    	
    	startDay.set(Calendar.HOUR_OF_DAY, 0);
		startDay.set(Calendar.MINUTE, 0);
		startDay.set(Calendar.SECOND, 1);
		endDay.set(Calendar.HOUR_OF_DAY, 23);
		endDay.set(Calendar.MINUTE, 59);
		endDay.set(Calendar.SECOND, 59);

		QueryBuilder<Pengeluaran, Integer> r = pengeluaranDao.queryBuilder();
		double hasil = 0;
		
		try {
			r.selectRaw("MAX(value)");
			if (category.contains("Other") || category.contains("Lainnya")) {
				r.where()
						.like("kategori", "Other").or().like("kategori", "Lainnya")
						.and().between("tanggal", startDay.getTime(), endDay.getTime());
			} else {
				r.where()
						.between("tanggal", startDay.getTime(), endDay.getTime())
						.and().like("kategori", "%" + category + "%");
			}
			
			System.out.println("ni querynya " + r.prepareStatementString());
			GenericRawResults<String[]> results = pengeluaranDao.queryRaw(r.prepareStatementString());
			
			String[] samp = results.getFirstResult();
			for(String result : samp){
				System.out.println(result + " ini ");
			}
			// A null MAX cell means no row matched the filters.
			if(samp[0]==null){
				hasil = 1000;
			}else{
				hasil = Double.valueOf(samp[0]);
			}
		} catch (SQLException e) {
			ErrorLogger.log(e);
		}
		return hasil;
    }
    
    
    /**
     * Runs when keuangan.db does not exist yet. It creates all seven tables, points the DAO fields
     * at them and inserts two income and six expense default categories, whose names come from
     * string resources in the device language of that moment. All steps share one try, so a
     * failure skips everything after it.
     */
    @Override
	public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
		try {
			TableUtils.createTableIfNotExists(connectionSource, Kebutuhan.class);
			TableUtils.createTableIfNotExists(connectionSource, Keinginan.class);
			TableUtils.createTableIfNotExists(connectionSource, Pemasukan.class);
			TableUtils.createTableIfNotExists(connectionSource, Pengeluaran.class);
			TableUtils.createTableIfNotExists(connectionSource, Hutang.class);
			TableUtils.createTableIfNotExists(connectionSource, PengeluaranKategori.class);
			TableUtils.createTableIfNotExists(connectionSource, PemasukanKategori.class);

			// These replace the DAOs built in the constructor with ones made from the connection
			// source passed in here.
			kebutuhanDao = DaoManager.createDao(connectionSource, Kebutuhan.class);
			keinginanDao = DaoManager.createDao(connectionSource, Keinginan.class);
			pemasukanDao = DaoManager.createDao(connectionSource, Pemasukan.class);
			pengeluaranDao = DaoManager.createDao(connectionSource, Pengeluaran.class);
			hutangDao = DaoManager.createDao(connectionSource, Hutang.class);
			pemasukanKategoriDao = DaoManager.createDao(connectionSource, PemasukanKategori.class);
			pengeluaranKategoriDao = DaoManager.createDao(connectionSource, PengeluaranKategori.class);

			// Add default categories
			pemasukanKategoriDao.create(new PemasukanKategori(context.getString(R.string.cat_saving_salary)));
			pemasukanKategoriDao.create(new PemasukanKategori(context.getString(R.string.cat_saving_bonus)));
			pengeluaranKategoriDao.create(new PengeluaranKategori(context.getString(R.string.cat_expense_shop)));
			pengeluaranKategoriDao.create(new PengeluaranKategori(context.getString(R.string.cat_expense_trans)));
			pengeluaranKategoriDao.create(new PengeluaranKategori(context.getString(R.string.cat_expense_food)));
			pengeluaranKategoriDao.create(new PengeluaranKategori(context.getString(R.string.cat_expense_listrik)));
			pengeluaranKategoriDao.create(new PengeluaranKategori(context.getString(R.string.cat_expense_pulsa)));
			pengeluaranKategoriDao.create(new PengeluaranKategori(context.getString(R.string.cat_expense_water)));
			
		} catch (SQLException e) {

			ErrorLogger.log(e);

		}

	}

    /**
     * The constructor always passes 4 as newVersion. The want rows are converted only from a
     * database older than version 2, which added their value; the rest runs on every upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase,
                          ConnectionSource connectionSource,
                          int oldVersion,
                          int newVersion ) {

        // Reads every old want row before dropping its table, then writes each back through the
        // Keinginan(KeinginanOld1) constructor. Dropping the table before reading would lose those
        // rows.
        if (oldVersion < 2) {
            // Upgrade Keinginan Dao
            try {
                Dao<KeinginanOld1, Integer> dao = DaoManager.createDao(connectionSource, KeinginanOld1.class);
                List<KeinginanOld1> keinginanList = dao.queryForAll();

                // ignoreErrors is true, so a missing old table does not abort the migration.
                TableUtils.dropTable(connectionSource, KeinginanOld1.class, true) ;
                TableUtils.createTableIfNotExists(connectionSource, Keinginan.class) ;
                keinginanDao = DaoManager.createDao(connectionSource, Keinginan.class);
                for(KeinginanOld1 k: keinginanList) {
                    keinginanDao.create(new Keinginan(k));
                }
                // The Hutang table is also first created on this path.
                TableUtils.createTableIfNotExists(connectionSource, Hutang.class) ;
            } catch (SQLException e) {
                ErrorLogger.log(e);
            }
        }
        // Each step below has its own try, so a failing step is logged and the following steps
        // still run.
        if(newVersion >= 4) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, PemasukanKategori.class);
                pemasukanKategoriDao = DaoManager.createDao(connectionSource, PemasukanKategori.class);
            } catch (SQLException e) {
                ErrorLogger.log(e);
            }
            try {
                TableUtils.createTableIfNotExists(connectionSource, PengeluaranKategori.class);
                pengeluaranKategoriDao = DaoManager.createDao(connectionSource, PengeluaranKategori.class);
            } catch (SQLException e) {
                ErrorLogger.log(e);
            }

            // Inserts the default categories through the category DAOs assigned just above, the
            // same set onCreate seeds.
            try {
                // Add default categories
                pemasukanKategoriDao.create(new PemasukanKategori(context.getString(R.string.cat_saving_salary)));
                pemasukanKategoriDao.create(new PemasukanKategori(context.getString(R.string.cat_saving_bonus)));
                pengeluaranKategoriDao.create(new PengeluaranKategori(context.getString(R.string.cat_expense_shop)));
                pengeluaranKategoriDao.create(new PengeluaranKategori(context.getString(R.string.cat_expense_trans)));
                pengeluaranKategoriDao.create(new PengeluaranKategori(context.getString(R.string.cat_expense_food)));
                pengeluaranKategoriDao.create(new PengeluaranKategori(context.getString(R.string.cat_expense_listrik)));
                pengeluaranKategoriDao.create(new PengeluaranKategori(context.getString(R.string.cat_expense_pulsa)));
                pengeluaranKategoriDao.create(new PengeluaranKategori(context.getString(R.string.cat_expense_water)));
            } catch (SQLException e) {
                ErrorLogger.log(e);
            }

            /// Recreate the Hutang table

            try {
                // Drops the HutangOld1 table and creates Hutang empty; no rows are copied from it
                // here, unlike the income and expense steps below.
                TableUtils.dropTable(connectionSource, HutangOld1.class, true);
                TableUtils.createTableIfNotExists(connectionSource, Hutang.class);
                hutangDao = DaoManager.createDao(connectionSource, Hutang.class);
            } catch (SQLException e) {
                ErrorLogger.log(e);
            }

            /// Migrate old income/expense rows into the new tables

            try {
                // Follows the same read-all, drop, recreate, copy order as the want migration,
                // converting each row through Pemasukan(PemasukanOld1).
                Dao<PemasukanOld1, Integer> dao = DaoManager.createDao(connectionSource, PemasukanOld1.class);
                List<PemasukanOld1> pemasukanOldList = dao.queryForAll();

                TableUtils.dropTable(connectionSource, PemasukanOld1.class, true) ;
                TableUtils.createTableIfNotExists(connectionSource, Pemasukan.class) ;
                pemasukanDao = DaoManager.createDao(connectionSource, Pemasukan.class);
                for(PemasukanOld1 p: pemasukanOldList) {
                    pemasukanDao.create(new Pemasukan(p));
                }
                TableUtils.createTableIfNotExists(connectionSource, Pemasukan.class) ;
            } catch (SQLException e) {
                ErrorLogger.log(e);
            }

            try {
                // Expense rows go through the same sequence, converted by
                // Pengeluaran(PengeluaranOld1).
                Dao<PengeluaranOld1, Integer> dao = DaoManager.createDao(connectionSource, PengeluaranOld1.class);
                List<PengeluaranOld1> pengeluaranOldList = dao.queryForAll();

                TableUtils.dropTable(connectionSource, PengeluaranOld1.class, true) ;
                TableUtils.createTableIfNotExists(connectionSource, Pengeluaran.class) ;
                pengeluaranDao = DaoManager.createDao(connectionSource, Pengeluaran.class);
                for(PengeluaranOld1 p: pengeluaranOldList) {
                    pengeluaranDao.create(new Pengeluaran(p));
                }
                TableUtils.createTableIfNotExists(connectionSource, Pengeluaran.class) ;
            } catch (SQLException e) {
                ErrorLogger.log(e);
            }
        }

        // Recreate all DAOs
        try {
            // This runs on every upgrade, so each DAO field points at the current tables whatever
            // branch ran or failed above.
            pemasukanKategoriDao = DaoManager.createDao(connectionSource, PemasukanKategori.class);
            pengeluaranKategoriDao = DaoManager.createDao(connectionSource, PengeluaranKategori.class);

            kebutuhanDao = DaoManager.createDao(connectionSource, Kebutuhan.class);
            keinginanDao = DaoManager.createDao(connectionSource, Keinginan.class);
            pemasukanDao = DaoManager.createDao(connectionSource, Pemasukan.class);
            pengeluaranDao = DaoManager.createDao(connectionSource, Pengeluaran.class);
            hutangDao = DaoManager.createDao(connectionSource, Hutang.class);
        } catch(SQLException e) {
            ErrorLogger.log(e);
        }
    }

}
